/*
 * Shows one station's attributes as tappable rows and lets the user either build a new station or
 * edit an existing one, depending on the "type" extra read in initData. In create mode (mType 0)
 * each choice is only written into the row TextViews, and the submit button is enabled once the
 * name and station ID rows are filled. In edit mode each choice is sent immediately through
 * requestAttrUpdate as an attribute ID plus a string value, and isStationChanged compares the rows
 * with mStationBean to decide whether submit is enabled. Text rows are edited in
 * DataModificationActivity, and onResult handles codes that match the "type" extras onClick puts
 * in those Intents; option rows use bottom MoreDialog sheets or bit-mask ListPopupWindows. Network
 * work runs as RxJava chains on the io scheduler and is observed on the main thread, with
 * showProgress and dismissProgress around each chain.
 */
package com.selsatec.evafrontend.ui.config;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.DataRowBean;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.report.BitFlagChecks;
import com.selsatec.evafrontend.service.ActionCallback;
import com.selsatec.evafrontend.service.DialogCallback;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LanguageUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import taiang.libdialog.dialog.LoadProgressDialog;
import taiang.libdialog.dialog.MoreDialog;
import taiang.libdialog.popupwindow.ListPopupWindow;
import taiang.libdialog.popupwindow.PopupBean;

/**
 * The activity is its own click listener, popup callback, dialog callback and ServiceRegistry
 * action and result callback, so every user choice and every returned value lands in one of the
 * methods below.
 */
public class StationActivity extends BaseActivity
        implements View.OnClickListener
        , ListPopupWindow.PopuWindowItemMultipleClickCallBack
        , ActionCallback, DialogCallback, ResultCallback
{

    /**
     * Row value views, looked up in initData. Every one except labelView has a TextWatcher that
     * calls updateSubmitButton; stationIdView gets its watcher only in create mode.
     */
    TextView nameView;
    TextView stationIdView;
    TextView languageView;
    TextView electricTypeView;
    TextView industryView;
    TextView areaView;
    TextView labelView;
    TextView longitudeView;
    TextView latitudeView;
    TextView protocolView;
    TextView startAnalyzeView;
    private TextView coilInView;
    private TextView safetyView;
    TextView addressView;
    TextView commentView;

    /**
     * Station passed in the Intent. It is the baseline isStationChanged compares against, and the
     * popup callback writes new masks into it. It may be null, and most readers then fall back to
     * fixed defaults.
     */
    StationBean mStationBean = null;
    ProjectBean mProjectBean = null;
    /**
     * 0 selects the create flow, where edits stay local; any other value selects the edit flow,
     * where each change is sent through requestAttrUpdate.
     */
    int mType = 0;                         //控制是创建站点还是修改站点

    /**
     * Created in initData; showProgress and dismissProgress both check it for null before use.
     */
    private LoadProgressDialog mProgressDialog = null;
    /**
     * Its enabled state, alpha and click listener are switched together, so a dimmed button is
     * also a disabled one.
     */
    TextView mSubmitButton = null;

    /**
     * Masks captured in bindStationData before any popup overwrites the bean. isMaskChanged
     * compares each new popup value against these, not against the bean.
     */
    private int coilInChangedValue = 1;
    private int safetyChangedValue = 1;
    /**
     * Result of the last mask comparison. isStationChanged reads these flags because by then the
     * bean already holds the new mask, so comparing the bean with itself would never show a
     * difference.
     */
    private boolean coilInChangeWatched = false;
    private boolean safetyChangeWatched = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_station;
    }


    /**
     * Routes each row's click. Text rows open DataModificationActivity with a "type" code, a title
     * and the row's current text. Choice rows open a MoreDialog sheet or a ListPopupWindow.
     */
    @Override
    public void onClick(View v)
    {
        // The application context supplies strings and is the Intent's source context.
        Context mContext = getApplicationContext();
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity. CLEAR_TOP makes an existing DataModificationActivity in the task
        // come to the front, with the activities above it cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(mContext, DataModificationActivity.class);
        switch (v.getId())
        {
            case R.id.leftaction_back:
            {
                // Every mode ends the same way: the screen simply finishes.
                if(mType == 0)
                {
                    finish();
                } else if(mType == 1)
                {
                    finish();
                }else {
                    finish();
                }
                break;
            }

            case R.id.rightaction_menu:
            {
                showMoreMenu();
                break;
            }

            case R.id.renamelayout:
            {
                // onResult handles the same code 3001 for the name; in edit mode it sends the name
                // as attribute 1015.
                intent.putExtra("type", 3001);
                intent.putExtra("title", mContext.getString(R.string.name_label));
                intent.putExtra("content", nameView.getText().toString());
                startActivity(intent);
                break;
            }

            case R.id.language_layout:
            {
                showLabelMenu();
                break;
            }

            case R.id.addlabel:
            {
                showOptionMenu();
                break;
            }

            case R.id.electrictype_layout:
            {
                showChoiceMenu();
                break;
            }

            case R.id.area_layout:
            {
                // Code 3003 comes back to onResult, which sends attribute 1022 in edit mode or
                // sets areaView in create mode.
                intent.putExtra("type", 3003);
                intent.putExtra("title", mContext.getString(R.string.station_area));
                intent.putExtra("content", areaView.getText().toString());
                startActivity(intent);
                break;
            }

            case R.id.longitude_layout:
            {
                // Codes 3004 and 3005 reach onResult, which sends attributes 1027 and 1028 in edit
                // mode. These are the same two IDs used for a longitude and latitude pair in case
                // 1.
                intent.putExtra("type", 3004);
                intent.putExtra("title", mContext.getString(R.string.station_longitude));
                intent.putExtra("content", longitudeView.getText().toString());
                startActivity(intent);
                break;
            }

            case R.id.latitude_layout:
            {
                intent.putExtra("type", 3005);
                intent.putExtra("title", mContext.getString(R.string.station_latitude));
                intent.putExtra("content", latitudeView.getText().toString());
                startActivity(intent);
                break;
            }

            case R.id.start_mode_layout:
            {
                // Picker type 1 marks the start-analysis row and type 2 the protocol row. The type
                // travels into StationDialogClickListener together with the row to update.
                showPickerDialog(1, startAnalyzeView);
                break;
            }

            case R.id.protocol_layout:
            {
                showPickerDialog(2, protocolView);
                break;
            }

            case R.id.safety_layout:
            {
                // Safety popup with one option. The mask comes from the bean, or 0 if there is no
                // bean, and the option's checked state comes from BitFlagChecks.isFlag1 on that
                // mask. safetyView is passed as the row, so the callback's switch on its ID picks
                // the safety branch.
                List<PopupBean> mList = new ArrayList<PopupBean>();

                int menuMask = mStationBean == null ? 0 : (int)mStationBean.getHaveSafety();
                PopupBean mPopupBean = new PopupBean(0, 1, "智能安防", (BitFlagChecks.isFlag1(menuMask)) ? true:false);
                mList.add(mPopupBean);

                String title = mContext.getString(R.string.station_safety_title);
                ListPopupWindow mPopupWindow = new ListPopupWindow(StationActivity.this, 1, mList, true, title, safetyView, menuMask, this);
                // showAtLocation places the popup relative to the window with Gravity.BOTTOM; the
                // view passed in only supplies the window token.
                mPopupWindow.showAtLocation((View) findViewById(R.id.coilin_layout), Gravity.BOTTOM, 0, 0);
                break;
            }

            case R.id.coilin_layout:
            {
                // Coil-in popup with six options, ID 0 to 5. Each option's checked state comes
                // from a different BitFlagChecks test on the same mask, in the order that
                // isMaskChanged later walks as 1, 2, 4, 8, 16 and 32. coilInView is passed as the
                // row so the callback takes the coil-in branch.
                List<PopupBean> mList = new ArrayList<PopupBean>();

                int menuMask = mStationBean == null ? 0 : (int)mStationBean.getHaveCoilIn();
                PopupBean mPopupBean = new PopupBean(0, 1, mContext.getString(R.string.coil_in_option_1), (BitFlagChecks.isFlag1Alias(menuMask)) ? true:false);
                mList.add(mPopupBean);

                mPopupBean = new PopupBean(1, 2, mContext.getString(R.string.coil_in_option_2), (BitFlagChecks.isFlag2(menuMask)) ? true:false);
                mList.add(mPopupBean);

                mPopupBean = new PopupBean(2, 3, mContext.getString(R.string.coil_in_option_3), (BitFlagChecks.isFlag4(menuMask)) ? true:false);
                mList.add(mPopupBean);

                mPopupBean = new PopupBean(3, 4, mContext.getString(R.string.coil_in_option_4), (BitFlagChecks.isFlag8(menuMask)) ? true:false);
                mList.add(mPopupBean);

                mPopupBean = new PopupBean(4, 5, mContext.getString(R.string.coil_in_option_5), (BitFlagChecks.isFlag16(menuMask)) ? true:false);
                mList.add(mPopupBean);

                mPopupBean = new PopupBean(5, 6, mContext.getString(R.string.coil_in_option_6), (BitFlagChecks.isFlag32(menuMask)) ? true:false);
                mList.add(mPopupBean);

                String title = mContext.getString(R.string.station_coil_in_title);
                // Mode 0 here and mode 1 for safety are the only difference in how the two popups
                // are built.
                ListPopupWindow mPopupWindow = new ListPopupWindow(StationActivity.this, 0, mList, true, title, coilInView, menuMask, this);
                mPopupWindow.showAtLocation((View) findViewById(R.id.coilin_layout), Gravity.BOTTOM, 0, 0);
                break;
            }

            case R.id.stationid_layout:
            {
                // This row is clickable only in create mode, because initData attaches the
                // listener only there.
                showConfirmDialog();
                break;
            }

            case R.id.address_layout:
            {
                intent.putExtra("type", 3006);
                intent.putExtra("title", mContext.getString(R.string.station_address));
                intent.putExtra("content", addressView.getText().toString());
                startActivity(intent);
                break;
            }


            case R.id.comment_layout:
            {
                intent.putExtra("type", 3007);
                intent.putExtra("title", mContext.getString(R.string.station_comment));
                intent.putExtra("content", commentView.getText().toString());
                startActivity(intent);
                break;
            }

            case R.id.station_latlng_pick:
            {
                // The longitude and latitude pair that onResult accepts as a DataRowBean is
                // handled in its case 1.
                openActivity(LatLngLocationActivity.class);
                break;
            }
        }
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismissed after super.onDestroy so that no progress window stays attached to the
        // destroyed activity.
        dismissProgress();
    }


    @Override
    public void popuWindowMultipleItemCallBack(PopupBean bean, TextView textView, int objectIndex, int objectValue)
    {
        Context mContext = getApplicationContext();

        if(textView != null)
        {
            switch (textView.getId())
            {
                case R.id.safety_set:
                {
                    // Type 2 checks only the value-1 bit. Example: a baseline of 511 and a new
                    // value of 510 differ in that bit, so the result is true; 509 and 511 both
                    // have it set, so the result is false.
                    safetyChangeWatched = isMaskChanged(2, safetyChangedValue, objectValue);
                    if(mStationBean != null)
                    {
                        mStationBean.setHaveSafety(objectValue);
                    }
                    if(mType != 0)
                    {
                        // In edit mode attribute 1029 carries the safety mask as a decimal string.
                        requestAttrUpdate(1201, 1029, "" ,"" + objectValue);
                    }
                    break;
                }

                case R.id.coilin_set:
                {
                    coilInChangeWatched = isMaskChanged(1, coilInChangedValue, objectValue);
                    if(mStationBean != null)
                    {
                        mStationBean.setHaveCoilIn(objectValue);
                    }
                    if(mType != 0)
                    {
                        // In edit mode attribute 1024 carries the coil-in mask as a decimal
                        // string.
                        requestAttrUpdate(1201, 1024, "" ,"" + objectValue);
                    }
                    break;
                }
            }


            // In create mode the submit rule looks only at name and ID, so a mask change does not
            // alter the button state.
            if(mType == 0)
            {
                updateSubmitButton();
                return;
            }
            // Edit mode applies the same rule as the edit branch of updateSubmitButton, now that
            // the watched flags have been refreshed.
            boolean isChanged = isStationChanged(mContext, mStationBean);
            if(isChanged)
            {
                mSubmitButton.setEnabled(true);
                mSubmitButton.setAlpha(1.0f);
                mSubmitButton.setOnClickListener(submitClickListener);
            } else {
                mSubmitButton.setEnabled(false);
                mSubmitButton.setAlpha(0.5f);
                mSubmitButton.setOnClickListener(null);
            }
        }
    }


    /**
     * 提示对话框
     */
    private void showPickerDialog(int type, final TextView textView)
    {
        Context mContext = getApplicationContext();

        // The count argument of 2 matches the two option strings (manual and automatic). The
        // listener receives the row and picker type so it can write the choice back.
        Dialog dialog = new MoreDialog(StationActivity.this, R.style.MoreDialogTheme, 2, new StationDialogClickListener(this, textView, mContext, type),
                mContext.getString(R.string.manual_control), mContext.getString(R.string.auto_control));
        dialog.setContentView(R.layout.dialog_more_menu);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.MoreDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Setting y to the display height pushes the dialog to the bottom edge. Full width with
        // wrapped height gives a bottom sheet, and onWindowAttributesChanged applies the
        // parameters before show.
        params.y = getWindowManager().getDefaultDisplay().getHeight();//设置居底

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);//点击外边可消失
        dialog.show();
    }

    /**
     * 检查是否已经选择线圈组
     */
    boolean checkCoilInSelected(Context mContext)
    {
        // A null bean counts as mask 0. Mask 0 shows the coil_in_not_selected tip and returns
        // false; any set bit returns true without a dialog.
        int coilInConfig = mStationBean == null ? 0 : (int)mStationBean.getHaveCoilIn();
        if(coilInConfig == 0)
        {
            String mString = mContext.getString(R.string.coil_in_not_selected);
            DialogServiceImpl mDialogService = new DialogServiceImpl();
            mDialogService.showScrollDialog(StationActivity.this, true, false, true, false, mContext.getString(R.string.tip), mContext.getString(R.string.confirm), "", mString, false);
            return false;
        }
        return true;
    }


    /**
     * 消除进度条
     */
    final void dismissProgress()
    {
        if(mProgressDialog != null)
        {
            // Does nothing before initData has created the dialog.
            mProgressDialog.dismiss();
        }
    }


    final boolean dismissIfFinishing()
    {
        // When the activity is finishing, this dismisses the progress dialog and returns true, so
        // a caller can stop before touching views.
        if(isFinishing())
        {
            dismissProgress();
            return true;
        }
        return false;
    }



    /**
     * 查询站点接口
     */
    final void queryStation()
    {
        // Progress is shown before the checks, so every early return below dismisses it again.
        showProgress();
        Context mContext = getApplicationContext();
        // Without a network connection, only the network_unavailable message is shown and no
        // request is made.
        boolean isNetworkConnected = CommonUtils.isNetworkConnected(mContext);
        if(!isNetworkConnected)
        {
            String tip = mContext.getString(R.string.network_unavailable);
            showMessageDialog(tip, "");
            dismissProgress();
            return;
        }

        // The row's ID text takes priority. The bean's ID is used only when the row is empty, and
        // if both are empty the data_exception message ends the call.
        String station_id = stationIdView.getText().toString();
        if(TextUtils.isEmpty(station_id))
        {
            station_id = mStationBean == null ? "" : mStationBean.getStationID();
        }
        if(TextUtils.isEmpty(station_id))
        {
            String tip = mContext.getString(R.string.data_exception);
            showMessageDialog(tip, "");
            dismissProgress();
            return;
        }

        // onErrorReturn turns a failure into an ordinary item, so StationResultCallback receives
        // errors through onNext on the main thread rather than through onError. The station ID is
        // captured here and passed to that callback.
        Observable.create(new StationQueryEmitter(this, mContext))
                .onErrorReturn(new StationQueryErrorMapper(this, mContext))
                .subscribeOn(Schedulers.io())                                                      //http线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())                                         //更新线程
                .subscribe(new StationResultCallback(this, mContext, station_id));
    }


    /**
     * 更新提交按钮状态
     */
    final void updateSubmitButton()
    {
        // Called by every TextWatcher, so it runs after each edit, including the programmatic
        // setText calls in bindStationData.
        Context mContext = getApplicationContext();
        if(mType != 0)
        {
            // In edit mode the button follows isStationChanged: enabled at full alpha with the
            // save listener, or dimmed with no listener.
            boolean isChanged = isStationChanged(mContext, mStationBean);
            if(isChanged)
            {
                mSubmitButton.setEnabled(true);
                mSubmitButton.setAlpha(1.0f);
                mSubmitButton.setOnClickListener(submitClickListener);
            } else {
                mSubmitButton.setEnabled(false);
                mSubmitButton.setAlpha(0.5f);
                mSubmitButton.setOnClickListener(null);
            }
        }
        else {
            // Create mode enables submit once both name and station ID are non-empty. An empty
            // field disables it.
            String station_name = nameView.getText().toString();
            String station_code = stationIdView.getText().toString();
            // The disabled branch keeps the listener attached, but a disabled view does not
            // perform clicks, so tapping does nothing until both fields have text.
            if(TextUtils.isEmpty(station_name) || TextUtils.isEmpty(station_code))
            {
                mSubmitButton.setEnabled(false);
                mSubmitButton.setAlpha(0.5f);
                return;
            }

            mSubmitButton.setEnabled(true);
            mSubmitButton.setAlpha(1.0f);
            mSubmitButton.setOnClickListener(submitClickListener);
        }
    }


    /**
     * 查询站点信息
     */
    final void loadStationDetail()
    {
        // Shows progress first, then requires both a network connection and a bean; either failure
        // shows a message and dismisses progress.
        showProgress();
        Context mContext = getApplicationContext();
        boolean isNetworkConnected = CommonUtils.isNetworkConnected(mContext);
        if(!isNetworkConnected)
        {
            String tip = mContext.getString(R.string.network_unavailable);
            showMessageDialog(tip, "");
            dismissProgress();
            return;
        }
        if(mStationBean == null)
        {
            String tip = mContext.getString(R.string.data_exception);
            showMessageDialog(tip, "");
            dismissProgress();
            return;
        }
        // Same chain shape as queryStation: StationDetailEmitter runs on io,
        // StationDetailErrorMapper turns errors into items, and StationInfoObserver receives the
        // result on the main thread.
        Observable.create(new StationDetailEmitter(this, mContext))
                .onErrorReturn(new StationDetailErrorMapper(this, mContext))
                .subscribeOn(Schedulers.io())                                                            //http线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())                                               //更新线程
                .subscribe(new StationInfoObserver(this, mContext));
    }




    /**
     * 属性修改
     */
    final void applyStationChanges()
    {
        Context mContext = getApplicationContext();

        // The bean check comes before showProgress, so this branch only dismisses a dialog that
        // was already showing.
        if(mStationBean == null)
        {
            String tip = mContext.getString(R.string.data_exception);
            showMessageDialog(tip, "");
            dismissProgress();
            return;
        }

        showProgress();
        boolean isNetworkConnected = CommonUtils.isNetworkConnected(mContext.getApplicationContext());
        if(!isNetworkConnected)
        {
            String tip = mContext.getString(R.string.network_unavailable);
            showMessageDialog(tip, "");
            dismissProgress();
            return;
        }

        // StationInfoRequest runs on io, StationApplyErrorMapper converts failures to items, and
        // StationApplyObserver handles the outcome on the main thread.
        Observable.create(new StationInfoRequest(this, mContext))
                .onErrorReturn(new StationApplyErrorMapper(this, mContext))
                .subscribeOn(Schedulers.io())                                                      //http线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())                                         //更新线程
                .subscribe(new StationApplyObserver(this, mContext));
    }


    /**
     * 绑定ui数据
     */
    final void bindStationData()
    {
        // Copies the bean into the rows. With a null bean the defaults are: empty name, ID,
        // address and comment; language 0; electric type 1; industry 1; area "0"; both analysis
        // modes 0.
        Context mContext = getApplicationContext();
        String name = mStationBean == null ? "" : mStationBean.getStationName();
        nameView.setText(name);                       //站点名称
        String stationId = mStationBean == null ? "" : mStationBean.getStationID();
        stationIdView.setText(stationId);       //编号
        int IntLanguage = mStationBean == null ? 0 : mStationBean.getLanguage();
        // LanguageUtils.getLanguageName turns the stored int into display text, and
        // isStationChanged turns it back with parseLanguage. The two must agree, or edit mode
        // would report a change right after binding.
        String International_Language = LanguageUtils.getLanguageName(mContext, IntLanguage);
        languageView.setText(International_Language);                    //语言
        int IntStationType = mStationBean == null ? 1 : mStationBean.getStationElectricType();
        // getLevelText pairs with parseLevel and getGenderText pairs with parseGender in
        // isStationChanged. The same round-trip rule applies to each pair.
        String electricResId = AppUtils.getInstance(mContext).getLevelText(mContext, IntStationType);
        electricTypeView.setText(electricResId);  //电压等级
        int IntIndustry = mStationBean == null ? 1 : mStationBean.getElectricIndustry();
        String IndustryText = AppUtils.getInstance(mContext).getGenderText(mContext, IntIndustry);
        industryView.setText(IndustryText);           //所属行业
        String areaNum = mStationBean == null || mStationBean.getStructureArea() == null ? "0" : mStationBean.getStructureArea();
        areaView.setText(areaNum);                          //建筑面积
        // The label row always shows the default label text. It is not read from the bean and
        // isStationChanged does not compare it.
        labelView.setText(mContext.getString(R.string.station_label_default));                                   //标签组
        Object lon = mStationBean == null ? "0" : mStationBean.getLongitude();
        Object latude = mStationBean == null ? "0" : mStationBean.getLatitude();
        // Create mode blanks the coordinates even though initData stored 0 in the bean, so the
        // rows start empty. isStationChanged ignores empty coordinate rows.
        if(mType == 0)
        {
            lon = "";
            latude = "";
        }
        longitudeView.setText(String.valueOf(lon));                          //经度
        latitudeView.setText(String.valueOf(latude));                          //纬度
        int IntStartAnalyze = mStationBean == null ? 0 : mStationBean.getStartAnalyze();
        // getModeText pairs with parseMode in isStationChanged for both the start-analysis row and
        // the protocol row.
        String strStartStatus = AppUtils.getInstance(mContext).getModeText(mContext, IntStartAnalyze);
        startAnalyzeView.setText(strStartStatus);             //启动状态分析
        int IntProtocolanalyze = mStationBean == null ? 0 : mStationBean.getProcotolAnalyze();
        String strProtocolStaus = AppUtils.getInstance(mContext).getModeText(mContext, IntProtocolanalyze);
        protocolView.setText(strProtocolStaus);                //通道网络分析

        // Baseline masks for isMaskChanged are captured here. Without a bean they are 1 for
        // coil-in and 0 for safety. In create mode they pick up the 63 and 511 that initData
        // stored just before.
        coilInChangedValue = mStationBean == null ? 1 : (int)mStationBean.getHaveCoilIn();
        safetyChangedValue = mStationBean == null ? 0 : (int)mStationBean.getHaveSafety();

        String address = mStationBean == null ? "" : mStationBean.getStationAddress();
        addressView.setText(address);                           //位置
        String comment = mStationBean == null ? "" : mStationBean.getComment();
        commentView.setText(comment);                             //备注信息
        // Each setText above fired a watcher that may have enabled submit. These lines reset the
        // button to dimmed and disabled once binding is complete.
        mSubmitButton.setEnabled(false);
        mSubmitButton.setAlpha(0.5f);
        mSubmitButton.setOnClickListener(submitClickListener);

        dismissProgress();
    }


    @Override
    protected void initData()
    {
        Context mContext = getApplicationContext();
        // The "type" extra must be present, because unboxing a missing extra throws a
        // NullPointerException. The StationBean and ProjectBean extras may be absent and are then
        // null.
        mType = (Integer) getIntent().getSerializableExtra("type");
        mStationBean = (StationBean)getIntent().getSerializableExtra("StationBean");
        mProjectBean = (ProjectBean) getIntent().getSerializableExtra("ProjectBean");
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--->创建站点的项目数据-->mStationBean=" + mStationBean);


        //返回按钮
        RelativeLayout rLeft = (RelativeLayout) findViewById(R.id.leftaction_back);
        RelativeLayout rRight = (RelativeLayout) findViewById(R.id.rightaction_menu);
        rLeft.setVisibility(View.VISIBLE);
        rLeft.setOnClickListener(this);

        // Registers this activity as the ActionCallback and ResultCallback with ServiceRegistry;
        // onAction and onResult below are the implementations.
        ServiceRegistry.registerActionCallback(StationActivity.this);
        ServiceRegistry.registerResultCallback(StationActivity.this);

        // Create mode hides the right-hand menu and gives it no listener. Edit mode shows the
        // "more" icon rotated 90 degrees, with a right margin taken from the library's x12
        // dimension, and hides the text label.
        if(mType == 0)
        {
            rRight.setVisibility(View.INVISIBLE);
            rRight.setOnClickListener(null);
        }else {
            rRight.setVisibility(View.VISIBLE);
            rRight.setOnClickListener(this);
            int resId = taiang.libdialog.R.dimen.x12;
            int margin_right = (int) mContext.getResources().getDimension(resId);
            ImageView leftDrawable = (ImageView) findViewById(R.id.action_more_icon);
            leftDrawable.setImageResource(R.drawable.ic_more);
            leftDrawable.setVisibility(View.VISIBLE);
            leftDrawable.setRotation(90);

            RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) leftDrawable.getLayoutParams();
            ivParams.setMargins(0, 0, margin_right, 0);
            leftDrawable.setLayoutParams(ivParams);

            TextView tv_right = (TextView) findViewById(R.id.action_more_text);
            tv_right.setVisibility(View.GONE);
        }

        // The title is the only other visible difference between the two modes before binding.
        int title_id = R.string.station_create_title;
        if(mType == 0)
        {
            title_id = R.string.station_create_title;
        }else {
            title_id = R.string.station_edit_title;
        }
        TextView titleView = (TextView) findViewById(R.id.lefttoptitle);
        titleView.setText(mContext.getString(title_id));

        // The dialog is created before the first showProgress so that call has something to show.
        mProgressDialog = new LoadProgressDialog(this, 3, false, false);
        showProgress();

        //滚动视图
        final PullToRefreshBase pull_scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        // The pull-to-refresh header and footer are painted white and emptied, so pulling the
        // scroll view reveals only a blank area.
        pull_scrollView.getHeaderLayout().setBackgroundColor(mContext.getResources().getColor(taiang.libdialog.R.color.color_ffffff));
        pull_scrollView.getFooterLayout().setBackgroundColor(mContext.getResources().getColor(taiang.libdialog.R.color.color_ffffff));
        pull_scrollView.getHeaderLayout().removeAllViews();
        pull_scrollView.getFooterLayout().removeAllViews();

        nameView = (TextView) findViewById(R.id.station_name);
        stationIdView = (TextView) findViewById(R.id.station_id);
        languageView = (TextView) findViewById(R.id.language);
        electricTypeView = (TextView) findViewById(R.id.electrictype);
        industryView = (TextView) findViewById(R.id.industry);
        areaView = (TextView) findViewById(R.id.area);
        labelView = (TextView) findViewById(R.id.tag);
        longitudeView = (TextView) findViewById(R.id.longitude);
        latitudeView = (TextView) findViewById(R.id.latitude);
        startAnalyzeView = (TextView) findViewById(R.id.start_mode);
        protocolView = (TextView) findViewById(R.id.protocol);
        coilInView = (TextView) findViewById(R.id.coilin_set);
        safetyView = (TextView) findViewById(R.id.safety_set);
        addressView = (TextView) findViewById(R.id.address);
        commentView = (TextView)findViewById(R.id.comment);
        mSubmitButton = (TextView) findViewById(R.id.station_detail_submit);
        // Submit starts disabled in both modes; updateSubmitButton or the popup callback enable it
        // later.
        mSubmitButton.setEnabled(false);
        mSubmitButton.setAlpha(0.5f);
        mSubmitButton.setOnClickListener(submitClickListener);

        LinearLayout dvs_tip_layout = (LinearLayout) findViewById(R.id.dvs_tip_layout);
        dvs_tip_layout.setOnClickListener(this);
        // The tip row is wired to onClick but stays hidden in both modes.
        dvs_tip_layout.setVisibility(View.GONE);
        RelativeLayout dvs_station_layout = (RelativeLayout) findViewById(R.id.renamelayout);
        dvs_station_layout.setOnClickListener(this);
        RelativeLayout dvs_language_layout = (RelativeLayout) findViewById(R.id.language_layout);
        dvs_language_layout.setOnClickListener(this);
        RelativeLayout dvs_addlabel = (RelativeLayout) findViewById(R.id.addlabel);
        dvs_addlabel.setOnClickListener(this);
        RelativeLayout dvs_electrictype_layout = (RelativeLayout) findViewById(R.id.electrictype_layout);
        dvs_electrictype_layout.setOnClickListener(this);
        RelativeLayout dvs_area_layout = (RelativeLayout) findViewById(R.id.area_layout);
        dvs_area_layout.setOnClickListener(this);
        RelativeLayout dvs_longitude_layout = (RelativeLayout) findViewById(R.id.longitude_layout);
        dvs_longitude_layout.setOnClickListener(this);
        RelativeLayout dvs_latitude_layout = (RelativeLayout) findViewById(R.id.latitude_layout);
        dvs_latitude_layout.setOnClickListener(this);
        RelativeLayout dvs_start_mode_layout = (RelativeLayout) findViewById(R.id.start_mode_layout);
        dvs_start_mode_layout.setOnClickListener(this);
        RelativeLayout dvs_protocol_layout = (RelativeLayout) findViewById(R.id.protocol_layout);
        dvs_protocol_layout.setOnClickListener(this);
        RelativeLayout coilin_layout = (RelativeLayout) findViewById(R.id.coilin_layout);
        coilin_layout.setOnClickListener(this);
        RelativeLayout safety_layout = (RelativeLayout) findViewById(R.id.safety_layout);
        safety_layout.setOnClickListener(this);
        RelativeLayout address_layout = (RelativeLayout) findViewById(R.id.address_layout);
        address_layout.setOnClickListener(this);
        RelativeLayout comment_layout = (RelativeLayout) findViewById(R.id.comment_layout);
        comment_layout.setOnClickListener(this);
        RelativeLayout station_latlng_pick_layout = (RelativeLayout) findViewById(R.id.station_latlng_pick);
        station_latlng_pick_layout.setOnClickListener(this);

        // Watchers are attached before bindStationData runs, so binding triggers
        // updateSubmitButton once for each row it sets.
        nameView.addTextChangedListener(nameWatcher);
        languageView.addTextChangedListener(languageWatcher);
        electricTypeView.addTextChangedListener(electricTypeWatcher);
        industryView.addTextChangedListener(industryWatcher);
        areaView.addTextChangedListener(areaWatcher);
        longitudeView.addTextChangedListener(longitudeWatcher);
        latitudeView.addTextChangedListener(latitudeWatcher);
        startAnalyzeView.addTextChangedListener(startAnalyzeWatcher);
        protocolView.addTextChangedListener(protocolWatcher);
        coilInView.addTextChangedListener(coilInWatcher);
        safetyView.addTextChangedListener(safetyWatcher);
        addressView.addTextChangedListener(addressWatcher);
        commentView.addTextChangedListener(commentWatcher);

        // In edit mode the submit button is hidden entirely. The rows are first bound from the
        // Intent's bean so they show data at once, then loadStationDetail starts the network
        // fetch.
        if(mType != 0)
        {  //修改站点
            mSubmitButton.setEnabled(false);
            mSubmitButton.setAlpha(0.1f);
            mSubmitButton.setOnClickListener(null);
            mSubmitButton.setVisibility(View.GONE);
            dvs_tip_layout.setVisibility(View.GONE);
            bindStationData();
            loadStationDetail();
        }else {                                                                                    //创建站点
            if(mStationBean != null)
            {
                // Create-mode defaults: 63 is 1+2+4+8+16+32, so every bit the coil-in popup checks
                // is set; safety starts at 511 and the coordinates at 0. bindStationData then
                // captures these values as the mask baselines.
                mStationBean.setHaveCoilIn(63);
                mStationBean.setHaveSafety(511);
                mStationBean.setLongitude(0);
                mStationBean.setLatitude(0);
            }
            dvs_tip_layout.setVisibility(View.GONE);
            ImageView mIvMap = (ImageView) findViewById(R.id.station_latlng_pick_icon);
            mIvMap.setVisibility(View.VISIBLE);
            RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.stationid_layout);
            // Only create mode makes the station ID row open the confirm sheet and watches its
            // text, since only create mode gates submit on the ID.
            mRelativeLayout.setOnClickListener(this);
            stationIdView.addTextChangedListener(stationIdWatcher);
            bindStationData();
        }
    }




    /**
     * 分析模式开启前确认站内设备配置
     */
    void showAnalyzeConfirmDialog(int type, final TextView tv)
    {
        Context mContext = getApplicationContext();
        // The dialog appears only when the start-analysis or protocol row text contains the
        // auto_control label; otherwise the method does nothing.
        String start_mode = startAnalyzeView.getText().toString();
        String project_mode = protocolView.getText().toString();
        String runtime_tip = mContext.getString(R.string.auto_control);
        if((!TextUtils.isEmpty(start_mode) && start_mode.contains(runtime_tip)) || (!TextUtils.isEmpty(project_mode) && project_mode.contains(runtime_tip)))
        {
            // Type 1 gives sub ID 102 and any other type gives 103. onDialogResult maps 102 to
            // attribute 1023 and everything else to 1030.
            int subId = 102;
            if(type == 1)
            {
                subId = 102;
            }else {
                subId = 103;
            }
            DialogServiceImpl mDialogService= new DialogServiceImpl();
            // The row tv and this activity, as DialogCallback, are handed to the dialog. The
            // create-mode branch of onDialogResult expects a TextView object.
            mDialogService.showAlertDialogWithData(StationActivity.this
                    , subId
                    , true
                    , true
                    , mContext.getString(R.string.confirm)
                    , ""
                    , true
                    , mContext.getString(R.string.tip)
                    , "站内设备是否配置完成?否则数据会异常!"
                    , tv
                    , this);
        }

    }



    /**
     * 提示信息对话框
     */
    public void showTipDialog(String tip, String mTip)
    {
        Context mContext = getApplicationContext();

        DialogServiceImpl mDialogService = new DialogServiceImpl();
        // An empty title falls back to the generic tip string; the message is shown in a scroll
        // dialog with a single confirm button.
        String title = TextUtils.isEmpty(tip) ? mContext.getString(R.string.tip) : tip;
        mDialogService.showScrollDialog(StationActivity.this, true, false, true, false, title, mContext.getString(R.string.confirm), "", mTip, false);
    }


    /**
     * 判断站点属性是否发生变化
     */
    private boolean isStationChanged(Context mContext, StationBean mStationBean)
    {
        // Returns true at the first row that differs from the bean, checked in a fixed order.
        // Without a context or a bean nothing can be compared, so the result is false.
        if(mContext == null || mStationBean == null)
        {
            return false;
        }

        String name = nameView.getText().toString();
        // For name and ID an empty row never counts as a change; only non-empty text that differs
        // from the bean does.
        if(!TextUtils.isEmpty(name) && !name.equals(mStationBean.getStationName()))
        {
            return true;
        }

        String id = stationIdView.getText().toString();
        if(!TextUtils.isEmpty(id) && !id.equals(mStationBean.getStationID()))
        {
            return true;
        }

        String langauge = languageView.getText().toString();
        // Rows that show choices are parsed back to ints and compared numerically, so a display
        // text the parser does not recognise shows up as a change.
        int intLanguage = LanguageUtils.parseLanguage(mContext, langauge);
        if(intLanguage != mStationBean.getLanguage())
        {
            return true;
        }

        String electricType = electricTypeView.getText().toString();
        int intElectricType = AppUtils.getInstance(mContext).parseLevel(mContext, electricType);
        if(intElectricType != mStationBean.getStationElectricType())
        {
            return true;
        }

        String industryName = industryView.getText().toString();
        int intIndustry = AppUtils.getInstance(mContext).parseGender(mContext, industryName);
        if(intIndustry != mStationBean.getElectricIndustry())
        {
            return true;
        }

        String area = areaView.getText().toString();
        // Area and coordinates are compared as text, so the row must hold exactly the
        // String.valueOf form of the bean value to count as unchanged. Empty rows are skipped.
        if(!TextUtils.isEmpty(area) && !area.equals(String.valueOf(mStationBean.getStructureArea())))
        {
            return true;
        }

        String longitude = longitudeView.getText().toString();
        if(!TextUtils.isEmpty(longitude) && !longitude.equals(String.valueOf(mStationBean.getLongitude())))
        {
            return true;
        }

        String latitude = latitudeView.getText().toString();
        if(!TextUtils.isEmpty(latitude) && !latitude.equals(String.valueOf(mStationBean.getLatitude())))
        {
            return true;
        }

        String startStatus = startAnalyzeView.getText().toString();
        int int_startStatus = AppUtils.getInstance(mContext).parseMode(mContext, startStatus);
        if(int_startStatus != mStationBean.getStartAnalyze())
        {
            return true;
        }

        String protocol = protocolView.getText().toString();
        int int_protocol = AppUtils.getInstance(mContext).parseMode(mContext, protocol);
        if(int_protocol != mStationBean.getProcotolAnalyze())
        {
            return true;
        }

        // Mask rows rely on the flags set in the popup callback, not on the bean.
        boolean isMaskChanged = coilInChangeWatched;
        if(isMaskChanged)
        {
            return true;
        }

        isMaskChanged = safetyChangeWatched;
        if(isMaskChanged)
        {
            return true;
        }

        // Address and comment treat null and "" alike. Example: an empty row with a null bean
        // value is unchanged; row "A" with a null bean value is changed; an empty row with bean
        // value "A" is also changed.
        String mAddress = addressView.getText().toString();
        String mAddress_t = mStationBean.getStationAddress();
        if(!TextUtils.isEmpty(mAddress))
        {
            if(TextUtils.isEmpty(mAddress_t))
            {
                return true;
            }else {
                if(!mAddress.equals(mAddress_t))
                {
                    return true;
                }
            }
        }else {
            if(!TextUtils.isEmpty(mAddress_t))
            {
                return true;
            }
        }

        String comment = commentView.getText().toString();
        String comment_t = mStationBean.getComment();
        if(!TextUtils.isEmpty(comment))
        {
            if(TextUtils.isEmpty(comment_t))
            {
                return true;
            }else {
                if(!comment.equals(comment_t))
                {
                    return true;
                }
            }
        }else {
            if(!TextUtils.isEmpty(comment_t))
            {
                return true;
            }
        }
        return false;

    }


    /**
     * mask检测是否发生变化
     */
    private boolean isMaskChanged(int type, int originalMenuMask, int changedMenuMask)
    {
        // Walks the masks and returns true at the first bit where the two values differ. Type 1
        // checks six bits; any other type checks only bit 1. Example with type 1: 63 and 61 match
        // on bit 1, then give 2 and 0 on bit 2, so the result is true.
        int[] Masks = {1, 2, 4, 8, 16, 32};
        if(type != 1)
        {
            int temp[] = {1};
            Masks = temp;
        }
        for (int i=0; i<Masks.length; i++)
        {
            int originalMNum = originalMenuMask & Masks[i];
            int changedMNum = changedMenuMask & Masks[i];

            if(originalMNum != changedMNum)
            {
                // Both outcomes are logged at error level, with the index and both masks.
                LogUtils.logError(LogUtils.getCallerInfo(), "-->mask比较不同" + i + "-->oldMenuMask=" + originalMenuMask + "-->newMenuMask=" + changedMenuMask + "-->oldMask=" + originalMNum + "-->newMask=" + changedMNum);
                return true;
            }else {
                LogUtils.logError(LogUtils.getCallerInfo(), "-->mask比较相同" + i + "-->oldMenuMask=" + originalMenuMask + "-->newMenuMask=" + changedMenuMask + "-->oldMask=" + originalMNum + "-->newMask=" + changedMNum);
            }
        }
        return false;
    }







    /**
     * 关闭界面回调
     */
   @Override
    public void onAction(Context mContext)
    {
        // Ends this screen whenever ServiceRegistry delivers an action.
        finish();
    }

    /**
     * 修改站点属性回调
     */
    @Override
    public <T> void onResult(int requestCode, int resultCode, T data) {
        // Text codes accept only a String payload; null or any other type becomes "". In edit mode
        // the value is sent to the server and the row is not set here; in create mode the row is
        // set directly, which fires its watcher.
        switch (requestCode) {
            case 3001:
            {
                String name = "";
                if(data != null && (data instanceof String))
                {
                    name = (String)data;
                }
                if(mType != 0)
                {
                    // Attribute 1015 carries the name.
                    requestAttrUpdate(1201, 1015, "" ,"" + name);
                } else {
                    if(nameView != null)
                    {
                        nameView.setText(name);
                    }
                }
                break;
            }

            case 3002:
            {
                String id = "";
                if(data != null && (data instanceof String))
                {
                    id = (String)data;
                }
                // The ID code writes the row in both modes and never sends an update.
                if(stationIdView != null)
                {
                    stationIdView.setText(id);
                }
                 break;
            }

            case 3003:
            {
                String area = "";
                if(data != null && (data instanceof String))
                {
                    area = (String)data;
                }
                if(mType != 0)
                {
                    // Attribute 1022 carries the area.
                    requestAttrUpdate(1201, 1022, "" ,"" + area);
                } else {
                    if(areaView != null)
                    {
                        areaView.setText(area);
                    }
                }
                break;
            }

            case 3006:
            {
                String address = "";
                if (data != null && (data instanceof String))
                {
                    address = (String) data;
                }
                if(mType != 0)
                {
                    // Attribute 1018 carries the address.
                    requestAttrUpdate(1201, 1018, "" ,"" + address);
                } else {
                    if(addressView != null)
                    {
                        addressView.setText(address);
                    }
                }
                break;
            }

            case 3007:
            {
                String comment = "";
                if(data != null && (data instanceof String))
                {
                   comment = (String)data;
                }
                if(mType != 0)
                {
                    // Attribute 1017 carries the comment.
                    requestAttrUpdate(1201, 1017, "" ,"" + comment);
                } else {
                    if(commentView != null)
                    {
                        commentView.setText(comment);
                    }
                }
                break;
            }

            case 1:
            {
                // A null payload or one that is not a DataRowBean changes nothing.
                if(data == null)
                {
                    return;
                }
                if(data instanceof DataRowBean)
                {
                    DataRowBean rowBean = ((DataRowBean) data);
                    // dValueA is used as longitude and dValueB as latitude. In edit mode they go
                    // out as two separate requests, 1027 and then 1028, each with its own progress
                    // and observer.
                    double longitude =rowBean.getdValueA();
                    double latitude = rowBean.getdValueB();
                    if(mType != 0)
                    {
                        // The doubles are turned into text by string concatenation, in the same
                        // form String.valueOf gives in create mode.
                        requestAttrUpdate(1201, 1027, "" ,"" + longitude);
                        requestAttrUpdate(1201, 1028, "" ,"" + latitude);
                    } else {
                        if(longitudeView != null)
                        {
                            longitudeView.setText(String.valueOf(longitude));
                        }
                        if(latitudeView != null)
                        {
                            latitudeView.setText(String.valueOf(latitude));
                        }
                    }
                }

                break;
            }

            case 3004:
            {
                String longitude = "";
                if(data != null && (data instanceof String))
                {
                    longitude = (String)data;
                }
                if(mType != 0)
                {
                    requestAttrUpdate(1201, 1027, "" ,"" + longitude);
                } else {
                    if(longitudeView != null)
                    {
                        longitudeView.setText(longitude);
                    }
                }
                break;
            }

            case 3005:
            {
                String latitude = "";
                if(data != null && (data instanceof String))
                {
                    latitude = (String)data;
                }
                if(mType != 0)
                {
                    requestAttrUpdate(1201, 1028, "" ,"" + latitude);
                } else {
                    if(latitudeView != null)
                    {
                        latitudeView.setText(latitude);
                    }
                }
                break;
            }
        }
    }


    /**
     * 延迟结束
     */
    void closeAfterDelay(long delay)
    {
        // The item from StationDelayEmitter, or the one StationDefaultErrorMapper supplies on
        // failure, is held for delay milliseconds before StationFinishObserver receives it on the
        // main thread.
        showProgress();
        Observable.create(new StationDelayEmitter(this, delay))
                .onErrorReturn(new StationDefaultErrorMapper(this))
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())                                                     //后台线程
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())                                                   //后台线程
                .observeOn(AndroidSchedulers.mainThread())                                        //更新线程
                .subscribe(new StationFinishObserver(this));
    }



    /**
     * dialog控制
     */
    @Override
    public void onDialogResult(Context mContext, int requestCode, Object object)
    {
        // The context argument is replaced by the application context for the string lookup below.
        mContext = getApplicationContext();
        if(mType != 0)
        {
            // Edit mode always sends the value "1": attribute 1023 for request code 102, and 1030
            // for any other code.
            int type = 1030;
            if(requestCode == 102)
            {
                type = 1023;
            }
            requestAttrUpdate(1201, type, "" ,"1");
        } else {
            // In create mode a TextView payload gets the auto_control text, which fires its
            // watcher; a null payload or any other type is ignored.
            if(object == null) return;
            if(object instanceof TextView)
            {
                TextView tv = (TextView) object;
                tv.setText(mContext.getString(R.string.auto_control));
            }
        }
    }

    /**
     * 属性修改请求
     */
    void requestAttrUpdate(int request_type, int request_id, String originalData, final String currentData)
    {
        // Progress is shown first; a true result from checkNetwork dismisses it and sends nothing.
        showProgress();
        Context mContext = getApplicationContext();
        boolean isUnavailable = checkNetwork();
        if(isUnavailable)
        {
            dismissProgress();
            return;
        }
        // AttrUpdateRequest gets the request type, attribute ID and both values.
        // StationUpdateObserver gets the attribute ID and new value so it can react to this
        // specific change on the main thread.
        Observable.create(new AttrUpdateRequest(this, request_id, originalData, request_type, currentData, mContext))
                .onErrorReturn(new StationErrorFunc(this, mContext))
                .subscribeOn(Schedulers.io())                                                     //后台线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())                                        //更新线程
                .subscribe(new StationUpdateObserver(this, mContext, request_id, currentData));
    }


    /**
     * 站点编号菜单
     */
    private void showConfirmDialog()
    {
        Context mContext = getApplicationContext();
        // Two options, modify ID and delete, are handled by StationMoreDialogListener. The sheet
        // layout and placement match showPickerDialog.
        Dialog dialog = new MoreDialog(StationActivity.this, R.style.MoreDialogTheme, 2, new StationMoreDialogListener(this, mContext),
                mContext.getString(R.string.station_modify_id), mContext.getString(R.string.station_delete_short));
        dialog.setContentView(R.layout.dialog_more_menu);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.MoreDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();//设置居底
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }



    /**
     * 右菜单栏提示
     */
    private void showMoreMenu()
    {
        Context mContext = getApplicationContext();
        // A single delete option. This sheet is reachable only in edit mode, since only there does
        // the right-hand action get a listener.
        Dialog dialog = new MoreDialog(StationActivity.this, R.style.MoreDialogTheme, 1, new StationQueryMenuListener(this),
                mContext.getString(R.string.station_delete));
        dialog.setContentView(R.layout.dialog_more_menu);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.MoreDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();//设置居底
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }



    /**
     * 标签信息确认
     */
    private void showOptionMenu()
    {
        Context mContext = getApplicationContext();

        // Four label options, with an empty-text entry first, go to StationMenuListener.
        Dialog dialog = new MoreDialog(StationActivity.this, R.style.MoreDialogTheme, 4, new StationMenuListener(this, mContext),
                mContext.getString(R.string.text_null), mContext.getString(R.string.station_label_2),
                mContext.getString(R.string.station_label_3), mContext.getString(R.string.station_label_4));
        dialog.setContentView(R.layout.dialog_more_menu);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.MoreDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();//设置居底
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 电压等级选项
     */
    private void showChoiceMenu()
    {
        Context mContext = getApplicationContext();
        // Three voltage-level options, with an empty-text entry first, go to StationTextListener.
        Dialog dialog = new MoreDialog(StationActivity.this, R.style.MoreDialogTheme, 3, new StationTextListener(this, mContext),
                mContext.getString(R.string.text_null), mContext.getString(R.string.voltage_level_low), mContext.getString(R.string.voltage_level_high));
        dialog.setContentView(R.layout.dialog_more_menu);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.MoreDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();//设置居底
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 语言选项
     */
    private void showLabelMenu()
    {
        Context mContext = getApplicationContext();

        // This one-entry array is passed to StationOptionListener in addition to the three
        // language options the sheet shows.
        final String[] stringItems = {
                mContext.getString(R.string.text_null),
        };
        Dialog dialog = new MoreDialog(StationActivity.this, R.style.MoreDialogTheme, 3, new StationOptionListener(this, mContext, stringItems),
                mContext.getString(R.string.text_null), mContext.getString(R.string.text_language_chinese), mContext.getString(R.string.text_language_english));
        dialog.setContentView(R.layout.dialog_more_menu);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.MoreDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();//设置居底
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);//点击外边可消失
        dialog.show();
    }





    /**
     * 显示进度条
     */
    final void showProgress()
    {
        // Nothing is shown for an activity that is already finishing, so a request started during
        // shutdown does not raise a new dialog.
        if(isFinishing()) return;
        if(mProgressDialog != null)
        {
            mProgressDialog.show();
        }
    }


    /**
     * Every row watcher ignores the before and during callbacks and re-evaluates the submit button
     * after each change, whether typed or set by code.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            updateSubmitButton();
        }
    };
    /**
     * Attached only in create mode, where a non-empty ID is one of the two conditions for enabling
     * submit.
     */
    private TextWatcher stationIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    /**
     * Language text changes come from the language sheet's listener and from bindStationData.
     */
    private TextWatcher languageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    private TextWatcher electricTypeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    private TextWatcher industryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    private TextWatcher areaWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    private TextWatcher longitudeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    private TextWatcher latitudeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    private TextWatcher startAnalyzeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    /**
     * The protocol and start-analysis rows also change through onDialogResult in create mode, and
     * that too passes through these watchers.
     */
    private TextWatcher protocolWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    /**
     * The coil-in and safety rows are passed to their popups, so any text those popups set reaches
     * updateSubmitButton here.
     */
    private TextWatcher coilInWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    private TextWatcher safetyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    private TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            updateSubmitButton();
        }
    };
    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            updateSubmitButton();
        }
    };


    /**
     * Created when the activity is constructed, so it exists before initData. The same instance is
     * attached and detached as the button is enabled and disabled.
     */
    private View.OnClickListener submitClickListener = new StationSaveListener(this);
}
