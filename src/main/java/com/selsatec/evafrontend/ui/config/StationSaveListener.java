/*
 * Validates the station form on StationActivity and, if it passes, saves the station through an
 * RxJava chain. Fields are read from the activity's views and converted with the language, level,
 * gender and mode parsers. Values not on the form (coil-in, safety, state, path, creation time,
 * admin password, authority) come from the activity's current station bean or fall back to
 * defaults. After the network, numeric and range checks, two StationBean objects are built and
 * passed to StationSaveSubscriber and StationSaveObserver. Every early exit after showProgress
 * hides the progress again.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LanguageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class StationSaveListener implements View.OnClickListener {
    final StationActivity activity;

    StationSaveListener(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = this.activity.getApplicationContext();
        // This check runs before the progress indicator is shown, so failing it needs no
        // dismissProgress.
        if (!this.activity.checkCoilInSelected(context)) {
            return;
        }

        this.activity.showProgress();
        boolean isNetworkConnected = CommonUtils.isNetworkConnected(EApplication.getInstance().getApplicationContext());
        if (!isNetworkConnected) {
            this.activity.showMessage(EApplication.getInstance().getString(R.string.network_unavailable), "");
            this.activity.dismissProgress();
            return;
        }
        String projectId = this.activity.mStationBean == null ? "" : this.activity.mStationBean.getProjectID();

        String name = this.activity.nameView.getText().toString();
        String stationNo = this.activity.stationIdView.getText().toString();
        String language = this.activity.languageView.getText().toString();
        int languageInt = LanguageUtils.parseLanguage(context, language);
        String level = this.activity.electricTypeView.getText().toString();
        int levelInt = AppUtils.getInstance(context).parseLevel(context, level);
        String gender = this.activity.industryView.getText().toString();
        int genderInt = AppUtils.getInstance(context).parseGender(context, gender);
        String temperature = this.activity.areaView.getText().toString();
        // The area text is checked as a float and stored back in its String.valueOf form, so "12"
        // becomes "12.0"; an empty field leaves the literal "0.0f".
        String altitudeText = "0.0f";
        if (!TextUtils.isEmpty(temperature)) {
            float temp;
            try {
                temp = Float.parseFloat(temperature);
            } catch (NumberFormatException e) {
                this.activity.dismissProgress();
                return;
            }
            altitudeText = String.valueOf(temp);
        }

        String longitude = this.activity.longitudeView.getText().toString();
        // Longitude and latitude are parsed here so that bad numbers end the save early; empty
        // fields stay 0.0 here but are rejected further down.
        double longitudeV = 0.0;
        if (!TextUtils.isEmpty(longitude)) {
            try {
                longitudeV = Double.parseDouble(longitude);
            } catch (NumberFormatException e) {
                this.activity.dismissProgress();
                return;
            }
        }

        String latitude = this.activity.latitudeView.getText().toString();
        double latitudeV = 0.0;
        if (!TextUtils.isEmpty(latitude)) {
            try {
                latitudeV = Double.parseDouble(latitude);
            } catch (NumberFormatException e) {
                this.activity.dismissProgress();
                return;
            }
        }

        String mode = this.activity.startAnalyzeView.getText().toString();
        int modeInt = AppUtils.getInstance(context).parseMode(context, mode);

        String mode2 = this.activity.protocolView.getText().toString();
        int mode2Int = AppUtils.getInstance(context).parseMode(context, mode2);

        // Without a station bean, coil-in, safety and state default to 1 and the string fields to
        // "".
        int coilIn = this.activity.mStationBean == null ? 1 : (int) this.activity.mStationBean.getHaveCoilIn();
        int safety = this.activity.mStationBean == null ? 1 : (int) this.activity.mStationBean.getHaveSafety();

        String secret = this.activity.addressView.getText().toString();
        String note = this.activity.commentView.getText().toString();
        int state = this.activity.mStationBean == null ? 1 : this.activity.mStationBean.getStationState();
        String path = this.activity.mStationBean == null ? "" : this.activity.mStationBean.getStationPath();
        String createTime = this.activity.mStationBean == null ? "" : this.activity.mStationBean.getCreateTime();
        String adminPwd = this.activity.mStationBean == null ? "" : this.activity.mStationBean.getAdminPwd();
        String finalStationId;
        // a short station number is padded to two digits and prefixed with the project id
        if (this.activity.mType == 0 && !TextUtils.isEmpty(stationNo) && stationNo.length() < 3) {
            // Only mType 0 with a one- or two-character number gets here; for example project ID
            // "P7" with "5" becomes "05" and then "P705", and "12" becomes "P712". Longer numbers
            // and other types are sent as typed.
            if (stationNo.length() == 1) {
                stationNo = "0" + stationNo;
            }

            finalStationId = stationNo;
            stationNo = String.valueOf(projectId + finalStationId);
        }

        // The checks run in this order and only the first failing one is reported; an empty
        // project ID, which includes having no station bean, fails first.
        if (TextUtils.isEmpty(projectId)) {
            this.activity.showMessage("站点编号匹配错误!", "");
            this.activity.dismissProgress();
        } else if (TextUtils.isEmpty(stationNo)) {
            this.activity.showMessage("站点编号不能为空!", "");
            this.activity.dismissProgress();
        } else if (TextUtils.isEmpty(longitude)) {
            this.activity.showMessage("经度不能为空!", "");
            this.activity.dismissProgress();
        } else if (TextUtils.isEmpty(latitude)) {
            this.activity.showMessage("纬度不能为空!", "");
            this.activity.dismissProgress();
        } else {
            // Both fields are non-empty in this branch, so these parse to the same values as
            // longitudeV and latitudeV above.
            double longitudeNum = 0.0;
            if (!TextUtils.isEmpty(longitude)) {
                longitudeNum = Double.parseDouble(longitude);
            }

            double latitudeNum = 0.0;
            if (!TextUtils.isEmpty(latitude)) {
                latitudeNum = Double.parseDouble(latitude);
            }

            String descr;
            // Allowed ranges are 0 to 180 for longitude and 0 to 90 for latitude, both inclusive,
            // so any negative coordinate is rejected.
            if (longitudeNum > 180.0) {
                descr = context.getString(R.string.station_longitude);
                this.activity.showTipDialog(descr, "经度的范围为0 ~ 180");
                this.activity.dismissProgress();
            } else if (longitudeNum < 0.0) {
                descr = context.getString(R.string.station_longitude);
                this.activity.showTipDialog(descr, "经度的范围为0 ~ 180");
                this.activity.dismissProgress();
            } else if (latitudeNum > 90.0) {
                descr = context.getString(R.string.station_latitude);
                this.activity.showTipDialog(descr, "纬度的范围为0 ~ 90");
                this.activity.dismissProgress();
            } else if (latitudeNum < 0.0) {
                descr = context.getString(R.string.station_latitude);
                this.activity.showTipDialog(descr, "纬度的范围为0 ~ 90");
                this.activity.dismissProgress();
            } else {
                // stationBeanCache uses the longer constructor with state, path, creation time and
                // admin password and goes to StationSaveSubscriber; stationBean uses the other
                // argument order plus the previous authority (-1 without a bean). Both get the
                // activity's project bean.
                final StationBean stationBeanCache = new StationBean(projectId, name, stationNo, languageInt, levelInt, genderInt, altitudeText, 1.05F, longitudeNum, latitudeNum, modeInt, mode2Int, coilIn, safety, secret, note, state, path, createTime, adminPwd);
                stationBeanCache.setmProjectBean(this.activity.mProjectBean);
                StationBean stationBean = new StationBean(name, stationNo, projectId, modeInt, 1.05F, languageInt, levelInt, genderInt, altitudeText, coilIn, longitudeV, latitudeV, secret, path, note, this.activity.mStationBean == null ? -1 : this.activity.mStationBean.getAuthority());
                stationBean.setmProjectBean(this.activity.mProjectBean);
                StationSaveSubscriber stationSaveSubscriber = new StationSaveSubscriber(this, stationBeanCache, context);
                // The work is subscribed on the io scheduler and observed on the main thread, and
                // onErrorReturn turns any error into a value, so StationSaveObserver receives a
                // result instead of an error.
                Observable.create(stationSaveSubscriber).onErrorReturn(new StationResultErrorMapper(this, context)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StationSaveObserver(this, context, stationBeanCache, stationBean));
            }
        }
    }
}
