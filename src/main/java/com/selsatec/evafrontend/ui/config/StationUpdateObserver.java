/*
 * Applies the outcome of a station attribute update to StationActivity. A null reply or a non-zero
 * result only shows a message. Result 0 dispatches on the attribute id to update the matching
 * view, the activity's station bean and the StationManager store, then shows a success message.
 * The progress indicator is dismissed afterwards on every path that does not stop on a finishing
 * activity.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LanguageUtils;

/**
     * 修改站点属性回调
     */
    class StationUpdateObserver extends BaseObserver<ResultJsonBean> {

        final StationActivity activity;
        final Context context;
        /**
         * Attribute id sent with the request; the switch below maps each id to a station field.
         */
        final int attrId;
        /**
         * Value as entered. The numeric cases parse it and skip the bean update when it is not a
         * number.
         */
        final String value;

        StationUpdateObserver(StationActivity activity, Context context, int attrId, String value) {

            this.activity = activity;
            this.context = context;
            this.attrId = attrId;
            this.value = value;
        }

        @Override
        public void onValue(ResultJsonBean mainRspBean) {
            // When dismissIfFinishing reports true, the method returns at once, so no view, store
            // or progress call follows.
            if (activity.dismissIfFinishing())
                return;
            if (mainRspBean == null) {
                activity.showMessage(context.getString(R.string.loading_data_failed), "");
                activity.dismissProgress();
                return;
            }
            if (mainRspBean.result != 0) {
                activity.showMessage(context.getString(R.string.request_failed_prefix) + " " + mainRspBean.desc, "");
            } else {
                // Attribute ids with no case still reach the success message, with nothing stored.
                switch (attrId) {
                    case 1027:
                        // The label shows the text as entered even when it is not numeric; only
                        // the bean's double is guarded by isNumeric.
                        activity.longitudeView.setText(value);
                        if (activity.mStationBean != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value))
                                activity.mStationBean.setLongitude(Double.parseDouble(value));
                        }
                        // The whole bean is persisted, keyed by its station id or by an empty id
                        // when none is loaded. The same write ends most of the cases below.
                        StationManager.getInstance(context).updateStation(activity.mStationBean == null ? "" : activity.mStationBean.getStationID()
                                , activity.mStationBean);
                        break;
                    case 1028:
                        // Latitude follows the same guarded parse as longitude.
                        activity.latitudeView.setText(value);
                        if (activity.mStationBean != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value))
                                activity.mStationBean.setLatitude(Double.parseDouble(value));
                        }
                        StationManager.getInstance(context).updateStation(activity.mStationBean == null ? "" : activity.mStationBean.getStationID()
                                , activity.mStationBean);
                        break;
                    case 1020:
                        // Language defaults to 0 for non-numeric input. For example, "2" becomes 2
                        // and the label shows the name LanguageUtils gives it, while "x" becomes
                        // 0.
                        int language = 0;
                        if (CommonUtils.getInstance(context).isNumeric(value))
                            language = Integer.parseInt(value);
                        String languageName = LanguageUtils.getLanguageName(context, language);
                        activity.languageView.setText(languageName);
                        if (activity.mStationBean != null) {
                            activity.mStationBean.setLanguage(language);
                        }
                        StationManager.getInstance(context).updateStation(activity.mStationBean == null ? "" : activity.mStationBean.getStationID()
                                , activity.mStationBean);
                        break;
                    case 1015: {
                        activity.nameView.setText(value);
                        ResultCallback callback = ServiceRegistry.getStationChangeCallback();
                        if (activity.mStationBean != null)
                            activity.mStationBean.setStationName(value);
                        // The bean's name is set before the change callback fires, so a listener
                        // reading the bean sees the new name. Storage is updated after the
                        // listeners run, and only the name is written.
                        if (callback != null) {
                            callback.onResult(1201, 1201, activity.mStationBean);
                        }
                        StationManager.getInstance(context).updateStationName(activity.mStationBean == null ? "" : activity.mStationBean.getStationID(), value);
                    }
                    break;
                    case 1018:
                        // Address and comment are stored as plain text, without any check.
                        activity.addressView.setText(value);
                        if (activity.mStationBean != null) {
                            activity.mStationBean.setStationAddress(value);
                        }
                        StationManager.getInstance(context).updateStation(activity.mStationBean == null ? "" : activity.mStationBean.getStationID(), activity.mStationBean);
                        break;
                    case 1017:
                        activity.commentView.setText(value);
                        if (activity.mStationBean != null) {
                            activity.mStationBean.setComment(value);
                        }
                        StationManager.getInstance(context).updateStation(activity.mStationBean == null ? "" : activity.mStationBean.getStationID(), activity.mStationBean);
                        break;
                    case 1022:
                        activity.areaView.setText(value);
                        if (activity.mStationBean != null) {
                            // Parsing and reformatting normalizes the stored area text. For
                            // example, "12" is stored as "12.0" while the label still shows "12".
                            if (CommonUtils.getInstance(context).isNumeric(value))
                                activity.mStationBean.setStructureArea(String.valueOf(Float.parseFloat(value)));
                        }
                        StationManager.getInstance(context).updateStation(activity.mStationBean == null ? "" : activity.mStationBean.getStationID(), activity.mStationBean);
                        break;
                    case 1030:
                        if (activity.mStationBean != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value)) {
                                int mode = Integer.parseInt(value);
                                activity.mStationBean.setProcotolAnalyze(mode);
                                // Here the label changes only when a bean exists and the value is
                                // numeric, so a rejected value leaves the old mode text on screen.
                                activity.protocolView.setText(AppUtils.getInstance(context).getModeText(context, mode));
                            }
                        }
                        StationManager.getInstance(context).updateStation(activity.mStationBean == null ? "" : activity.mStationBean.getStationID(), activity.mStationBean);
                        break;
                    case 1023:
                        if (activity.mStationBean != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value)) {
                                // Same guarded pattern as the protocol case, with the
                                // start-analyze mode shown through getModeText.
                                int mode = Integer.parseInt(value);
                                activity.mStationBean.setStartAnalyze(mode);
                                activity.startAnalyzeView.setText(AppUtils.getInstance(context).getModeText(context, mode));
                            }
                        }
                        StationManager.getInstance(context).updateStation(activity.mStationBean == null ? "" : activity.mStationBean.getStationID(), activity.mStationBean);
                        break;
                    case 1024: {
                        // Cases 1024 and 1029 update no view; only the bean field and the store
                        // change.
                        if (activity.mStationBean != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value))
                                activity.mStationBean.setHaveCoilIn(Integer.parseInt(value));
                        }
                        StationManager.getInstance(context).updateStation(activity.mStationBean == null ? "" : activity.mStationBean.getStationID(), activity.mStationBean);
                    }
                    break;
                    case 1029: {
                        if (activity.mStationBean != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value))
                                activity.mStationBean.setHaveSafety(Integer.parseInt(value));
                        }
                        StationManager.getInstance(context).updateStation(activity.mStationBean == null ? "" : activity.mStationBean.getStationID(), activity.mStationBean);
                    }
                    // Case 1029 runs on into default, which only breaks.
                    default:
                        break;
                }
                // Shown for every result-0 reply, even when a guarded parse left the bean
                // unchanged.
                activity.showMessage(context.getString(R.string.prase_success), "");
            }
            activity.dismissProgress();
        }

    }
