/*
 * Edits one configuration value. The launching Intent supplies a title, a numeric type code, the
 * current text and an optional ConfigItemBean, and the type decides the EditText's length limit,
 * allowed characters and hint text. On OK the text is first written into the matching static
 * AppConfig field. It is then checked for some types and passed to one of several ResultCallback
 * listeners from ServiceRegistry, chosen by type. A failed check shows a dialog and keeps the
 * screen open; otherwise the keyboard is hidden and the activity finishes.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.session.AppConfig;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.util.CommonUtils;

import java.util.regex.Pattern;

import taiang.libdialog.R;

/**
 * Handles both buttons itself through onClick. initData fills the fields that setupViews and
 * onClick read, so it has to run before setupViews.
 */
public class DataModificationActivity extends BaseActivity implements View.OnClickListener{
    private String title = null;
    /**
     * Starts at -1 and is replaced in initData by the Intent's "type" extra, or by 0 when that
     * extra is missing. The same value drives the input setup in setupViews and both switches in
     * onClick.
     */
    private int type = - 1;
    /**
     * Assigned in setupViews and read later by onClick and onDestroy.
     */
    private EditText editText = null;
    /**
     * Initial text from the "content" extra. When it is null or empty, setupViews leaves the
     * field's text and cursor as the layout gives them.
     */
    private String message = null;
    /**
     * For types 531–536 and 601–612, onClick writes the new text into it with setNameRight and
     * hands the whole object to the callback. When the extra is absent it stays null, and the
     * callback then receives null.
     */
    private ConfigItemBean item = null;

    /**
     * Empty or dot-free text counts as valid. Otherwise the text is split on literal dots: "12.5"
     * gives ["12","5"] and passes, while "1.2.3" gives three parts and fails. Used by the 607/608
     * check in onClick.
     */
    private boolean hasAtMostOneDot(String s) {
        if (TextUtils.isEmpty(s)) return true;
        if (!s.contains(".")) return true;
        // String.split takes a regular expression, so the dot must be escaped; a bare "." would
        // match every character.
        return s.split("\\.").length <= 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_config_data_modification;
    }

    /**
     * Clears the field when the preset text is reported numeric by CommonUtils and is longer than
     * the limit. Filters installed after setText do not shorten text already present, so a type
     * 204 preset of "123" against a limit of 2 would otherwise stay. Here it becomes empty rather
     * than truncated, and non-numeric presets are left unchanged.
     */
    private void clearOverLength(Context context, String s, int length) {
        if(!TextUtils.isEmpty(s) && CommonUtils.getInstance(context).isNumeric(s)) {
            if(s.length() > length) {
                editText.setText("");
            }
        }
    }

    /**
     * Reads title, message and type, so it must be called after initData has filled them.
     */
    private void setupViews() {
        Context context =  getApplicationContext();

        RelativeLayout btnCancel = findViewById(R.id.btn_cancel);
        RelativeLayout btnOk = findViewById(R.id.btn_ok);

        // Both buttons are shown and routed to this activity's onClick, which tells them apart by
        // view id.
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(this);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(this);

        TextView titleBlack = findViewById(R.id.title_black);
        titleBlack.setText(context.getString(R.string.modification));
        titleBlack.setTextSize(15);
        titleBlack.setTextColor(context.getResources().getColor(R.color.color_222222));
        titleBlack.setVisibility(View.VISIBLE);

        TextView titleRed = findViewById(R.id.title_red);
        // Every colon is removed, not only a trailing one, and the result is trimmed, so
        // "Voltage:" is shown as "Voltage". A null or empty title goes to the else branch
        // unchanged.
        if(!TextUtils.isEmpty(title) && title.contains(":")) {
            titleRed.setText(title.replace(":", "").trim());
        } else {
            titleRed.setText(title);
        }

        // Resets the shared flag so that one left from an earlier edit does not survive. Only the
        // confirm paths in onClick set it back to true.
        AppConfig.hasChanged = false;

        editText = findViewById(R.id.et_data);
        if(!TextUtils.isEmpty(message)) {
            editText.setText(message);
            // Puts the cursor at the end of the preset text, capped at 85. A 40-character text
            // puts it at 40; a 100-character text puts it at 85.
            int MAX_INPUT_LEN = message.length() <= 85 ? message.length() : 85;
            editText.setSelection(MAX_INPUT_LEN);
        }

        TextView txt_tips = findViewById(R.id.attention_tips);
        txt_tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // Each setFilters call replaces the whole filter array. DigitsKeyListener limits which
        // characters can be typed. Types without a case here keep the layout's defaults, and
        // onClick's handling of the entered text is keyed on the same type.
        switch (type) {
            case 101: {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(63)});
                break;
            }
            case 102: {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            }
            case 103:
            case 104: {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
            }
            case 108: {
                // Digits only, with no length limit.
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                break;
            }

            case 111: {
                // Digits and the dot, with no length limit. Types 108, 111 and 112 are only stored
                // on OK, not range-checked.
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
                break;
            }
            case 112: {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            }

            case 201: {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(63)});
                break;
            }

            case 204: {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                // Clears a preset longer than the two-digit limit just installed.
                clearOverLength(context, message, 2);
                break;
            }

            case 205: {
                // The allowed characters come from the sim_input_string resource rather than a
                // literal.
                String digits = context.getString(R.string.sim_input_string);
                editText.setKeyListener(DigitsKeyListener.getInstance(digits));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(31)});
                break;
            }

            case 404:
            case 405:
            case 406:
            case 407: {
                // Digits, '-' and ',' are allowed so that ranges and lists can be typed. The tip
                // says consecutive device addresses are joined with '-' and single ones separated
                // by ','.
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890-,"));
                txt_tips.setText("连续的设备地址用\"-\"隔开,单个之间用\",\"隔开");
                break;
            }

            case 408:
            case 409: {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                // Five digits hold up to 99999; no range check for 408/409 follows in onClick.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                break;
            }

            case 532: {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                clearOverLength(context, message, 2);
                break;
            }

            case 536: {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                break;
            }

            case 602: {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                // Three digits can still hold up to 999, so onClick enforces the 1–255 range
                // itself.
                clearOverLength(context, message, 3);

                txt_tips.setText("拨码地址的范围为1 ~ 255, 请输入有效值!");
                break;
            }

            case 607:
            case 608:
            case 609:
            case 610:
            case 612: {
                // Digits, dot and minus are allowed, up to 19 characters. Only 607 and 608 get the
                // dot-count and positive-value checks in onClick; 609, 610 and 612 are passed on
                // as typed.
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890.-"));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});

                break;
            }

            case 801: {
                // Long free text with no character restriction, delivered through the long-text
                // callback.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(263)});
                break;
            }

            case 1002:
            case 1006: {
                String digits = context.getString(R.string.sim_input_string);
                editText.setKeyListener(DigitsKeyListener.getInstance(digits));
                break;
            }

            case 2002: {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                // Clears a preset longer than three digits.
                clearOverLength(context, message, 3);
                break;
            }

            case 3002: {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                clearOverLength(context, message, 2);
                break;
            }

            case 3003: {
                // No length limit. The dot count is checked only when OK is pressed.
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
                break;
            }
            case 3004: {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890.-"));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                // The tip shows both ranges for either type. onClick checks ±180 for 3004 and ±90
                // for 3005.
                txt_tips.setText("经度的范围为-180 ~ 180\n纬度的范围为-90 ~ 90");
                break;
            }

            case 3005: {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890.-"));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                txt_tips.setText("经度的范围为-180 ~ 180\n纬度的范围为-90 ~ 90");
                break;
            }
        }
    }

    @Override
    protected void initData() {
        // Copies the launch extras into fields before setupViews runs, since setupViews reads
        // title, type and message.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // A missing extra gives 0. Type 0 has no case in setupViews, and in onClick it reaches the
        // default branch.
        type = intent.getIntExtra("type", 0);
        message = intent.getStringExtra("content");

        // Null when no ConfigItemBean extra was sent.
        item = (ConfigItemBean)intent.getSerializableExtra("ConfigItemBean");

        setupViews();
    }

    @Override
    public void onClick(View v) {
        Context context = getApplicationContext();
        String data = null;
        switch (v.getId()) {
            // Cancel closes without writing AppConfig or notifying any callback.
            case R.id.btn_cancel: {
                hideSoftInput(context, editText);
                finish();
                break;
            }

            case R.id.btn_ok: {
                hideSoftInput(context, editText);
                // Fetched once per click. Either may be null, and each use is null-checked, so a
                // missing listener simply gets no notification.
                ResultCallback dataCallback = ServiceRegistry.getDataCallback();
                ResultCallback infoCallback = ServiceRegistry.getInfoCallback();
                // The entered text is captured once and reused by every branch of both switches
                // below.
                data = editText.getText().toString();
                // First stage: store the text. Types 1–4 and 101–112 also set hasChanged. Types
                // 1001–3007 only set their value and changeType, so hasChanged stays false there
                // unless the second switch sets it.
                switch (type) {
                    case 1: {
                        // Types 1–4 also notify infoCallback here. They have no case in the second
                        // switch, so its default then notifies dataCallback too.
                        AppConfig.ipAddress = editText.getText().toString();
                        AppConfig.changeType = 1;
                        AppConfig.hasChanged = true;
                        if(null != infoCallback) {
                            infoCallback.onResult(type, type, data);
                        }
                        break;
                    }

                    case 2: {
                        //验证手机号码的正确性
                        if(!CommonUtils.getInstance(context).isPhoneNumber(editText.getText().toString())) {
                            showTipDialog(context.getString(R.string.modifiCation_input_error), "");
                            return;
                        }
                        AppConfig.phoneNumber = editText.getText().toString();
                        AppConfig.changeType = 2;
                        AppConfig.hasChanged = true;
                        if(null != infoCallback) {
                            infoCallback.onResult(type, type, data);
                        }
                        break;
                    }

                    case 3: {
                        // Uses isValidEmail below. Empty text is rejected as well.
                        if (!isValidEmail(editText.getText().toString())) {
                            showTipDialog(context.getString(R.string.modifiCation_input_error), "");
                            return;
                        }
                        AppConfig.email = editText.getText().toString();
                        AppConfig.changeType = 3;
                        AppConfig.hasChanged = true;
                        if(null != infoCallback) {
                            infoCallback.onResult(type, type, data);
                        }
                        break;
                    }
                    case 4: {
                        AppConfig.plainText = editText.getText().toString();
                        AppConfig.changeType = 4;
                        AppConfig.hasChanged = true;
                        if(null != infoCallback) {
                            infoCallback.onResult(type, type, data);
                        }
                        break;
                    }

                    case 101: {
                        AppConfig.value101 = editText.getText().toString();
                        AppConfig.changeType = 101;
                        AppConfig.hasChanged = true;
                        break;
                    }
                    case 102: {
                        AppConfig.value102 = editText.getText().toString();
                        AppConfig.changeType = 102;
                        AppConfig.hasChanged = true;
                        break;
                    }
                    case 103: {
                        AppConfig.value103 = editText.getText().toString();
                        AppConfig.changeType = 103;
                        AppConfig.hasChanged = true;
                        break;
                    }
                    case 104: {
                        AppConfig.value104 = editText.getText().toString();
                        AppConfig.changeType = 104;
                        AppConfig.hasChanged = true;
                        break;
                    }
                    case 105: {
                        AppConfig.value105 = editText.getText().toString();
                        AppConfig.changeType = 105;
                        AppConfig.hasChanged = true;
                        break;
                    }
                    case 106: {
                        AppConfig.value106 = editText.getText().toString();
                        AppConfig.changeType = 106;
                        AppConfig.hasChanged = true;
                        break;
                    }
                    case 107: {
                        AppConfig.value107 = editText.getText().toString();
                        AppConfig.changeType = 107;
                        AppConfig.hasChanged = true;
                        break;
                    }
                    case 108: {
                        AppConfig.value108 = editText.getText().toString();
                        AppConfig.changeType = 108;
                        AppConfig.hasChanged = true;
                        break;
                    }
                    case 109: {
                        AppConfig.value109 = editText.getText().toString();
                        AppConfig.changeType = 109;
                        AppConfig.hasChanged = true;
                        break;
                    }

                    case 110: {
                        AppConfig.value110 = editText.getText().toString();
                        AppConfig.changeType = 110;
                        AppConfig.hasChanged = true;
                    }
                    // This break sits outside the block but still ends case 110, so 110 does not
                    // fall into 111.
                    break;
                    case 111: {
                        AppConfig.value111 = editText.getText().toString();
                        AppConfig.changeType = 111;
                        AppConfig.hasChanged = true;
                        break;
                    }
                    case 112: {
                        AppConfig.value112 = editText.getText().toString();
                        AppConfig.changeType = 112;
                        AppConfig.hasChanged = true;
                        break;
                    }

                    // Unlike 101–112, this group does not touch hasChanged, which setupViews reset
                    // to false.
                    case 1001: {
                        AppConfig.value1001 = editText.getText().toString();
                        AppConfig.changeType = 1001;
                        break;
                    }
                    case 1002: {
                        AppConfig.value1002 = editText.getText().toString();
                        AppConfig.changeType = 1002;
                        break;
                    }
                    case 1003: {
                        AppConfig.value1003 = editText.getText().toString();
                        AppConfig.changeType = 1003;
                        break;
                    }
                    case 1004: {
                        AppConfig.value1004 = editText.getText().toString();
                        AppConfig.changeType = 1004;
                        break;
                    }
                    case 1005: {
                        AppConfig.value1005 = editText.getText().toString();
                        AppConfig.changeType = 1005;
                        break;
                    }
                    case 1006: {
                        AppConfig.value1006 = editText.getText().toString();
                        AppConfig.changeType = 1006;
                        break;
                    }
                    case 1007: {
                        AppConfig.value1007 = editText.getText().toString();
                        AppConfig.changeType = 1007;
                        break;
                    }
                    case 1008: {
                        AppConfig.value1008 = editText.getText().toString();
                        AppConfig.changeType = 1008;
                        break;
                    }
                    case 2001: {
                        AppConfig.value2001 = editText.getText().toString();
                        AppConfig.changeType = 2001;
                        break;
                    }
                    case 2002: {
                        AppConfig.value2002 = editText.getText().toString();
                        AppConfig.changeType = 2002;
                        break;
                    }
                    case 2003: {
                        AppConfig.value2003 = editText.getText().toString();
                        AppConfig.changeType = 2003;
                        break;
                    }
                    case 2004: {
                        AppConfig.value2004 = editText.getText().toString();
                        AppConfig.changeType = 2004;
                        break;
                    }
                    case 3001: {
                        AppConfig.value3001 = editText.getText().toString();
                        // changeType receives type, which in each of these cases equals the case
                        // label.
                        AppConfig.changeType = type;
                        break;
                    }
                    case 3002: {
                        AppConfig.value3002 = editText.getText().toString();
                        AppConfig.changeType = type;
                        break;
                    }
                    case 3003: {
                        AppConfig.value3003 = editText.getText().toString();
                        AppConfig.changeType = type;
                        break;
                    }
                    case 3004: {
                        AppConfig.value3004 = editText.getText().toString();
                        AppConfig.changeType = type;
                        break;
                    }
                    case 3005: {
                        AppConfig.value3005 = editText.getText().toString();
                        AppConfig.changeType = type;
                        break;
                    }
                    case 3006: {
                        AppConfig.value3006 = editText.getText().toString();
                        AppConfig.changeType = type;
                        break;
                    }
                    case 3007: {
                        AppConfig.value3007 = editText.getText().toString();
                        AppConfig.changeType = type;
                        break;
                    }
                }


                // Second stage: checks and delivery, with a callback chosen by type. Returns in
                // this switch skip the closing hideSoftInput and finish at the end, leaving the
                // screen open. The value stored in AppConfig by the first switch stays written
                // even then.
                switch (type) {
                    case 201:
                    case 204:
                    case 205: {
                        // Types 201, 204 and 205 go to the network callback with the raw text.
                        ResultCallback simCallback = ServiceRegistry.getNetworkCallback();
                        if(null != simCallback) {
                            simCallback.onResult(type, type, data);
                        }
                        break;
                    }

                    case 408:
                    case 409:
                    case 404:
                    case 405:
                    case 406:
                    case 407: {
                        // Types 404–409 go to the service callback with the raw text.
                        ResultCallback serviceCallback = ServiceRegistry.getServiceCallback();
                        if(null != serviceCallback) {
                            serviceCallback.onResult(type, type, data);
                        }
                        break;
                    }

                    case 531:
                    case 532:
                    case 536:
                    case 535:
                    case 534: {
                        // Config-item types pass the updated item rather than the string, so the
                        // listener reads the new text through the bean.
                        if (item != null) {
                            item.setNameRight(data);
                        }
                        ResultCallback serviceCallback = ServiceRegistry.getConfigItemCallback();
                        if(null != serviceCallback) {
                            serviceCallback.onResult(type, type, this.item);
                        }
                        break;
                    }

                    case 601:
                    case 602:
                    case 609:
                    case 610:
                    case 612: {
                        // dial-code address only accepts 1 ~ 255
                        if (type == 602) {
                            // Empty input counts as 1 and passes. "0" or "300" shows the range
                            // dialog and returns without closing.
                            int currentNumber = 1;
                            if(!TextUtils.isEmpty(data)) {
                                currentNumber = Integer.parseInt(data);
                            }
                            if(currentNumber > 255 || currentNumber < 1) {
                                showMessage(context, "拨码地址", "拨码地址的有效值为 1 ~ 255");
                                return;
                            }
                        }
                        if (item != null) {
                            item.setNameRight(data);
                        }
                        ResultCallback callback = ServiceRegistry.getDeviceParamCallback();
                        if(null != callback) {
                            callback.onResult(type, type, this.item);
                        }
                        break;
                    }

                    case 607:
                    case 608: {
                        // The dot count is checked first. A "1.2.3" input is stopped here, so
                        // parseFloatSafe's own dot dialog is not reached from this path.
                        if(!hasAtMostOneDot(data)) {
                            showMessage(context, "", context.getString(R.string.modifiCation_input_error));
                            return;
                        }
                        // The negated comparison rejects zero, negative values and empty input,
                        // since empty gives the default 0. For example, "-5" under 607 shows the
                        // rated-current message and under 608 the cable-specification message.
                        if (!(parseFloatSafe(data, 0.0f) > 0.0f)) {
                            showMessage(context, "", type == 607 ? "额定电流不能为0或空值!" : "电缆规格不能为0或空值!");
                            return;
                        }
                        if (item != null) {
                            item.setNameRight(data);
                        }
                        ResultCallback callback = ServiceRegistry.getDeviceParamCallback();
                        if(null != callback) {
                            callback.onResult(type, type, this.item);
                        }
                        break;
                    }

                    case 701:
                    case 702: {
                        // Types 701 and 702 go to the shared data callback fetched at the top.
                        if(null != dataCallback) {
                            dataCallback.onResult(type, type, data);
                        }
                        break;
                    }

                    case 801: {
                        // Only type 801 uses the long-text callback.
                        ResultCallback textCallback = ServiceRegistry.getLongTextCallback();
                        if(null != textCallback) {
                            textCallback.onResult(type, type, data);
                        }
                        break;
                    }

                    case 3001:
                    case 3002:
                    case 3006:
                    case 3007: {
                        // These location types are delivered without any checks.
                        ResultCallback amdCallback= ServiceRegistry.getLocationCallback();
                        if(null != amdCallback) {
                            amdCallback.onResult(type, type, data);
                        }
                        break;
                    }
                    case 3003: {
                        String string = editText.getText().toString();
                        // More than one dot shows an error, sets hasChanged false and returns.
                        // Otherwise hasChanged is set and finish() is called. finish() only
                        // schedules the close, so the location callback below still runs with the
                        // text.
                        if (!TextUtils.isEmpty(string) && string.contains(".")) {
                            if (string.split("\\.").length > 2) {
                                showTipDialog(context.getString(R.string.modifiCation_input_error), "");
                                AppConfig.hasChanged = false;
                                hideSoftInput(context, editText);
                                return;
                            } else {
                                AppConfig.hasChanged = true;
                                hideSoftInput(context, editText);
                                finish();
                            }
                        } else {
                            AppConfig.hasChanged = true;
                            hideSoftInput(context, editText);
                            finish();
                        }
                        ResultCallback longCallback = ServiceRegistry.getLocationCallback();
                        if(null != longCallback) {
                            longCallback.onResult(type, type, data);
                        }
                        break;
                    }

                    case 3004: {
                        // Non-empty text that CommonUtils does not report numeric is rejected.
                        // Empty text becomes 0 and passes, and the empty string is then delivered
                        // as-is. "-190" fails the range check.
                        if(!TextUtils.isEmpty(data) && !CommonUtils.getInstance(context).isNumeric(data)) {
                            showMessage(context, "", context.getString(R.string.modifiCation_input_error));
                            return;
                        }
                        double Longitude = TextUtils.isEmpty(data) ? 0.0d : Double.parseDouble(data);

                        if(Longitude > 180.0d || Longitude < -180.0d) {
                            showMessage(context, context.getString(R.string.wrong_value), "经度的范围为-180 ~ 180");
                            return;
                        }

                        ResultCallback longitudeCallback = ServiceRegistry.getLocationCallback();
                        if(null != longitudeCallback) {
                            longitudeCallback.onResult(type, type, data);
                        }
                        break;
                    }

                    case 3005: {
                        if(!TextUtils.isEmpty(data) && !CommonUtils.getInstance(context).isNumeric(data)) {
                            showMessage(context, "", context.getString(R.string.modifiCation_input_error));
                            return;
                        }
                        // Same pattern as longitude, with bounds of ±90. "95" shows the latitude
                        // dialog and returns.
                        double latitude = TextUtils.isEmpty(data) ? 0.0d : Double.parseDouble(data);
                        if(latitude > 90.0d || latitude < -90.0d) {
                            showMessage(context, context.getString(R.string.latitude_limit), "纬度的范围为-90 ~ 90");
                            return;
                        }

                        ResultCallback latitudeCallback = ServiceRegistry.getLocationCallback();
                        if(null != latitudeCallback) {
                            latitudeCallback.onResult(type, type, data);
                        }
                        break;
                    }

                    // every other type goes through the generic data callback
                    default: {
                        // Covers every type without its own case here, including 1–4, 101–112,
                        // 1001–1008 and 2001–2004. All of them are delivered to the shared data
                        // callback and marked as changed.
                        if(null != dataCallback) {
                            dataCallback.onResult(type, type, data);
                        }
                        AppConfig.hasChanged = true;
                        hideSoftInput(context, editText);
                        finish();
                        break;
                    }
                }
                // Common exit for every branch that did not return: the keyboard is hidden and the
                // screen closes.
                hideSoftInput(context, editText);
                finish();
            }
            break;
        }
    }

    /**
     * The keyboard is also hidden when the activity is destroyed by means other than the two
     * buttons.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftInput(getApplicationContext(), editText);
    }

    public boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            String check = "^[a-z0-9A-Z]+[-a-z0-9A-Z._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-z]{2,}$";
            // The pattern is compiled anew on every call.
            Pattern regex = Pattern.compile(check);
            if (!regex.matcher(email).matches()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * A null or empty title falls back to the warning string resource. The dialog is attached to
     * this activity and uses the confirm string resource as a label.
     */
    private void showMessage(Context context, String title, String content) {
        DialogServiceImpl service = new DialogServiceImpl();
        String message_title = TextUtils.isEmpty(title) ?  context.getString(R.string.warning) : title;
        service.showScrollDialog(this, true, false
                , true, false, message_title, context.getString(R.string.confirm),"", content, false);
    }

    /**
     * Returns defaultValue for empty text, for text with more than one dot and for text that does
     * not parse as a number. In the dot case it
     * also shows an error dialog.
     */
    private float parseFloatSafe(String data, float defaultValue) {
        // The defaultValue parameter doubles as the result and is overwritten only by a successful
        // parse. "2.5" gives 2.5, "3." splits into ["3"] and parses to 3.0, and "abc" throws and
        // returns the default unchanged.
        Context context = getApplicationContext();
        if (TextUtils.isEmpty(data)) return defaultValue;

        try {
            if (data.contains(".")) {
                if (data.split("\\.").length > 2) {
                    // In this branch defaultValue is left as passed in, so the caller still
                    // receives its fallback after the dialog.
                    showMessage(context, "", context.getString(R.string.modifiCation_input_error));
                } else {
                    defaultValue = Float.parseFloat(data);
                }
            } else {
                defaultValue = Float.parseFloat(data);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return defaultValue;
    }
}
