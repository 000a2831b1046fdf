/*
 * Builds and shows the app's dialogs from the dialog library classes and returns each instance to
 * the caller. Every method follows the same order: return null without showing anything when the
 * context is missing, construct the dialog, then call builder() (build() for the progress dialog)
 * before any setter. After that it attaches negative and positive click listeners, sets
 * cancelability and text, and calls show(). Each listener is constructed with this service and,
 * depending on the method, the dialog, the caller's callback, the context, an index, a data object
 * or the input field. Empty titles and messages fall back to string resources in several methods.
 */
package com.selsatec.evafrontend.service.impl;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.service.ActionCallback;
import com.selsatec.evafrontend.service.AreaCallback;
import com.selsatec.evafrontend.service.CitySelectListener;
import com.selsatec.evafrontend.service.CommonDialog;
import com.selsatec.evafrontend.service.DialogCallback;
import com.selsatec.evafrontend.service.EditCallback;
import com.selsatec.evafrontend.service.EditDialogCallback;
import com.selsatec.evafrontend.service.OnLoginListener;
import com.selsatec.evafrontend.service.ParamEditCallback;
import com.selsatec.evafrontend.session.ServerConfig;
import com.selsatec.evafrontend.util.PreferenceUtils;
import com.selsatec.evafrontend.widget.EvaDialogBuilder;

import taiang.libdialog.R;
import taiang.libdialog.dialog.AlertDialog;
import taiang.libdialog.dialog.AlertDialogChangePassword;
import taiang.libdialog.dialog.AlertDialogScroll;
import taiang.libdialog.dialog.AlertDialogSetServer;
import taiang.libdialog.dialog.OntechAreaAlertDialog;

/**
 * Has no fields; each method builds a new dialog on every call.
 */
public class DialogServiceImpl implements CommonDialog {

    /**
     * Confirm/cancel dialog. Only the positive listener receives the ActionCallback; the negative
     * one gets just this service and the dialog. The title is applied only when useTitle is true,
     * while a message is always set.
     */
    @Override
    public AlertDialog showAlertDialog(Context context, final boolean commonOrJb,
                                       boolean negativeOrang, String btnTextConfirm, String btnTextCancel, boolean useTitle, String title, String msg, final ActionCallback callback) {
        // A null context returns null and shows nothing, so callers must null-check the result.
        if (context != null) {
            AlertDialog alertDialog = new AlertDialog(context, commonOrJb, negativeOrang, useTitle);
            alertDialog.builder();
            alertDialog.setNegativeButton(btnTextCancel, new DismissDialogListener(this, alertDialog));
            alertDialog.setPositiveButton(btnTextConfirm, new DismissWithContextListener(this, alertDialog, callback, context));
            alertDialog.setCancelable(false);
            if (useTitle) {
                // Null or empty falls back to R.string.dialog_title. For example, title "" shows
                // the resource text, while "Delete" is shown as given.
                title = TextUtils.isEmpty(title) ? context.getString(R.string.dialog_title) : title;
                alertDialog.setTitle(title);
            }
            msg = TextUtils.isEmpty(msg) ? context.getString(R.string.dialog_msg) : msg;
            alertDialog.setMsg(msg);
            alertDialog.show();
            return alertDialog;
        }
        return null;


    }

    //增加下标索引的提示框
    @Override
    public AlertDialog showAlertDialogWithCode(Context context, final int index, final boolean commonOrJb,
                                               boolean negativeOrang, String btnTextConfirm, String btnTextCancel, boolean useTitle, String title, String msg, final AreaCallback callback) {
        // Same layout as showAlertDialog, but both buttons get the AreaCallback, and the index is
        // handed only to the positive listener.
        if (context != null) {
            AlertDialog alertDialog = new AlertDialog(context, commonOrJb, negativeOrang, useTitle);
            alertDialog.builder();
            alertDialog.setNegativeButton(btnTextCancel, new DismissCodeListener(this, alertDialog, callback, context));
            alertDialog.setPositiveButton(btnTextConfirm, new DismissIndexListener(this, alertDialog, callback, context, index));
            alertDialog.setCancelable(false);
            if (useTitle) {
                title = TextUtils.isEmpty(title) ? context.getString(R.string.dialog_title) : title;
                alertDialog.setTitle(title);
            }
            msg = TextUtils.isEmpty(msg) ? context.getString(R.string.dialog_msg) : msg;
            alertDialog.setMsg(msg);
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    //增加下标索引及数据的提示框
    @Override
    public <T> AlertDialog showAlertDialogWithData(Context context, final int index, final boolean commonOrJb,
                                                   boolean negativeOrang, String btnTextConfirm, String btnTextCancel, boolean useTitle, String title, String msg, final T object, final DialogCallback callback) {
        // Like the indexed variant, plus a data object of any type T given to both listeners, with
        // the index again only in the positive one. T is not constrained here.
        if (context != null) {
            AlertDialog alertDialog = new AlertDialog(context, commonOrJb, negativeOrang, useTitle);
            alertDialog.builder();
            alertDialog.setNegativeButton(btnTextCancel, new DismissDataListener(this, alertDialog, callback, context, object));
            alertDialog.setPositiveButton(btnTextConfirm, new DismissIndexDataListener(this, alertDialog, callback, context, index, object));
            alertDialog.setCancelable(false);
            if (useTitle) {
                title = TextUtils.isEmpty(title) ? context.getString(R.string.dialog_title) : title;
                alertDialog.setTitle(title);
            }
            msg = TextUtils.isEmpty(msg) ? context.getString(R.string.dialog_msg) : msg;
            alertDialog.setMsg(msg);
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }


    /**
     * Scroll dialog whose listeners hold only this service, with no callback, so a click reaches
     * no caller object. It is always cancelable and closes on an outside touch.
     * autoCloseOnOutTouch and autoCloseOnTouch only go to the constructor; simple goes there too
     * and also decides whether a title is set.
     */
    @Override
    public AlertDialogScroll showScrollDialog(Context context, boolean commonOrJb, boolean negativeOrang, boolean simple, boolean autoCloseOnOutTouch, String title, String positive, String nagetive, String msg, boolean autoCloseOnTouch) {
        if (context != null) {
            AlertDialogScroll alertDialog = new AlertDialogScroll(context, commonOrJb, negativeOrang, simple, autoCloseOnOutTouch, autoCloseOnTouch);
            alertDialog.builder();
            alertDialog.setNegativeButton(nagetive, new NoopClickListenerOne(this));
            alertDialog.setPositiveButton(positive, new NoopClickListenerTwo(this));
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            if (simple) {
                title = TextUtils.isEmpty(title) ? context.getString(R.string.dialog_title) : title;
                alertDialog.setTitle(title);
            }
            msg = TextUtils.isEmpty(msg) ? context.getString(R.string.dialog_msg) : msg;
            alertDialog.setMsg(msg);
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    //服务器设置
    @Override
    public AlertDialogSetServer showSetServerDialog(final Context context, final boolean commonOrJb, boolean negativeOrang, String positive, String nagetive, final EditDialogCallback callback) {
        if (context != null) {
            final AlertDialogSetServer alertDialog = new AlertDialogSetServer(context, commonOrJb, negativeOrang);
            alertDialog.builder();
            // The same EditText instance goes to both listeners, so at click time its text is
            // whatever the user typed over the prefill.
            final EditText editText = alertDialog.getInputIPEditText();
            alertDialog.setNegativeButton(nagetive, new SubmitTextListener(this, callback, context, editText));
            alertDialog.setPositiveButton(positive, new SetServerConfirmListener(this, alertDialog, callback, context, editText));

            alertDialog.setCancelable(false);
            alertDialog.setTitle(context.getString(R.string.dialog_server_setting_title));
            // Read through the EApplication instance rather than the passed context, from the
            // preference file named by ServerConfig's filename key. The String cast throws
            // ClassCastException if a non-String is stored under the key.
            String ip = (String) PreferenceUtils.getPreference(EApplication.getInstance(), ServerConfig.getInstance().getIpKey(), "", ServerConfig.getInstance().getFilenameKey());
            String port = (String) PreferenceUtils.getPreference(EApplication.getInstance(), ServerConfig.getInstance().getPortKey(), "", ServerConfig.getInstance().getFilenameKey());
            // An empty saved value falls back to ServerConfig's current value; for example, with
            // no saved port the field shows getPort().
            ip = TextUtils.isEmpty(ip) ? ServerConfig.getInstance().getIp() : ip;
            port = TextUtils.isEmpty(port) ? ServerConfig.getInstance().getPort() : port;
            alertDialog.setMsgIP(ip);
            alertDialog.setMsgPort(port);
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    //设置带obj的服务器配置弹框
    @Override
    public <T> AlertDialogSetServer showSetServerDialogWithData(Context context, final boolean commonOrJb, boolean negativeOrang, boolean useCenter, String title, String hint, String positive, String nagetive, final int index, final T data, final ParamEditCallback callback) {
        // Masked-input variant: the field gets the caller's hint and no prefill, and both
        // listeners receive the field, index and data. Unlike showSetServerDialog, the title is
        // used as given, with no resource fallback.
        if (context != null) {
            final AlertDialogSetServer alertDialog = new AlertDialogSetServer(context, commonOrJb, negativeOrang, useCenter);
            alertDialog.builder();
            final EditText editText = alertDialog.getInputIPEditText();
            editText.setHint(hint);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置为密码显示
            alertDialog.setNegativeButton(nagetive, new SubmitObjectListener(this, callback, context, editText, index, data));
            alertDialog.setPositiveButton(positive, new SetServerWithDataListener(this, alertDialog, callback, context, editText, index, data));
            alertDialog.setCancelable(false);
            alertDialog.setTitle(title);
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    //密码修改
    @Override
    public AlertDialogChangePassword showChangePasswordDialog(Context context, String user, boolean commonOrJb, boolean negativeOrang, boolean useTitle, String title, String positive, String nagetive, final EditCallback callback) {
        // The user name goes only to the constructor, and only the new-password field is masked
        // here. useTitle also only reaches the constructor; setTitle is called with the given
        // title either way. The dialog is cancelable, unlike the server dialogs.
        if (context != null) {

            AlertDialogChangePassword alertDialog = new AlertDialogChangePassword(context, user, commonOrJb, negativeOrang, useTitle);
            alertDialog.builder();
            EditText editText = alertDialog.getInputNewPasswordEditText();
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置为密码显示
            alertDialog.setNegativeButton(nagetive, new EditTextConfirmListener(this, callback, context, editText));
            alertDialog.setPositiveButton(positive, new ChangePasswordListener(this, alertDialog, callback, context, editText));
            alertDialog.setCancelable(true);
            alertDialog.setTitle(title);
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    //普通输入框提示
    @Override
    public <T> AlertDialogChangePassword showChangePasswordDialogWithInput(Context context, final int type, final boolean commonOrJb, boolean negativeOrang, boolean useTitle, boolean isIP, String positive, String nagetive, final String title, String editTextValue, String uder, final T data, TextView textView, final OnLoginListener callback) {
        // General single-field input built on AlertDialogChangePassword with an empty user name;
        // isIP selects the constructor variant. The IP field serves as the input and is prefilled
        // with editTextValue. It takes plain text with a fixed hint resource, and the title is
        // used as given.
        if (context != null) {
            AlertDialogChangePassword alertDialog = new AlertDialogChangePassword(context, "", commonOrJb, negativeOrang, useTitle, isIP);
            alertDialog.builder();
            EditText editText = alertDialog.getInputIPEditText();
            editText.setText(editTextValue);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setHint(context.getString(R.string.enter_controlled_area_hint));
            // Shows the characters as typed, with no password masking.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            TextView tv = alertDialog.getInputIPUnderTextView();
            // The helper line under the field is shown only when uder is non-empty and the dialog
            // provides that view; otherwise its visibility stays as the dialog set it.
            if (!TextUtils.isEmpty(uder) && null != tv) {
                tv.setText(uder);
                tv.setVisibility(View.VISIBLE);
            }

            // Types 3, 1010, 2020, 3030 and 4040 accept digits, '+', '-' and '.'. Type 1 accepts
            // the same without '.'. Both are capped at 9 characters, and any other type keeps free
            // text with no cap. Example: typing "-12.5" gives "-12.5" for type 3 and "-125" for
            // type 1. The key listener filters single characters only, so an order such as "1-+"
            // is still accepted.
            if (type == 3 || type == 1010
                    || type == 2020 || type == 3030
                    || type == 4040) {
                //设为数字键盘，并且设置输入小数点和正负号
                editText.setKeyListener(DigitsKeyListener.getInstance("-+1234567890."));
                //设置最大长度
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            } else if (type == 1) {
                //设为数字键盘
                editText.setKeyListener(DigitsKeyListener.getInstance("-+1234567890"));
                //设置最大长度
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            }

            // Puts the cursor after the prefilled text; the isEmpty check also keeps a null
            // editTextValue away from length().
            if (!TextUtils.isEmpty(editTextValue)) {
                editText.setSelection(editTextValue.length());
            }

            // Both listeners receive the type, data, field and the caller's TextView, which this
            // method itself never touches.
            alertDialog.setNegativeButton(nagetive, new OptionZeroListener(this, callback, context, type, data, editText, textView));
            alertDialog.setPositiveButton(positive, new OptionOneListener(this, callback, context, type, data, editText, textView));
            alertDialog.setCancelable(true);
            alertDialog.setTitle(title);
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    /**
     * Also returns null when the listener is missing. The title argument is shown as the message
     * while the title is set to ""; setDomainDatas() runs after the text is set and before show().
     */
    @Override
    public OntechAreaAlertDialog showOntechAreaDialog(Context context, boolean commonOrJb, boolean negativeOrang, String positive, String nagetive, final String title, final CitySelectListener listener) {
        if (context != null && listener != null) {
            OntechAreaAlertDialog alertDialog = new OntechAreaAlertDialog(context, commonOrJb, negativeOrang);
            alertDialog.builder();
            alertDialog.setNegativeButton(nagetive, new NoopClickListenerThree(this));
            alertDialog.setPositiveButton(positive, new AreaDialogListener(this, alertDialog, listener, context));
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setTitle("");
            alertDialog.setMsg(title);
            alertDialog.setDomainDatas();
            alertDialog.show();
            return alertDialog;
        }
        return null;

    }

    //进度条提示框
    @Override
    public EvaDialogBuilder showProgressDialog(Context context, String msg, String title, EvaDialogBuilder.OnResultListener listener) {
        // The builder receives the result listener at construction. Its single positive button has
        // empty text and a listener holding only this service, and the dialog is not cancelable.
        // An empty msg or title falls back to progress_dialog_msg or progress_dialog_loading.
        if (context != null) {
            EvaDialogBuilder builder = new EvaDialogBuilder(context, listener);
            builder.build();
            builder.setPositiveButton("", new NoopClickListenerFour(this));
            msg = TextUtils.isEmpty(msg) ? context.getString(R.string.progress_dialog_msg) : msg;
            title = TextUtils.isEmpty(title) ? context.getString(R.string.progress_dialog_loading) : title;
            builder.setCancelable(false);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.show();
            return builder;
        }
        return null;
    }
}
