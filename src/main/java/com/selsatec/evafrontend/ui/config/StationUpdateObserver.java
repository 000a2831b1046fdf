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
        final int attrId;
        final String value;

        StationUpdateObserver(StationActivity activity, Context context, int attrId, String value) {

            this.activity = activity;
            this.context = context;
            this.attrId = attrId;
            this.value = value;
        }

        @Override
        public void handleResult(ResultJsonBean mainRspBean) {
            if (activity.isActivityFinishing())
                return;
            if (mainRspBean == null) {
                activity.showMessage(context.getString(R.string.loading_data_failed), "");
                activity.dismissLoading();
                return;
            }
            if (mainRspBean.result != 0) {
                activity.showMessage(context.getString(2131624123) + " " + mainRspBean.desc, "");
            } else {
                switch (attrId) {
                    case 1027:
                        activity.longitudeText.setText(value);
                        if (activity.station != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value))
                                activity.station.setLongitude(Double.parseDouble(value));
                        }
                        StationManager.getInstance(context).updateStation(activity.station == null ? "" : activity.station.getStationID()
                                , activity.station);
                        break;
                    case 1028:
                        activity.latitudeText.setText(value);
                        if (activity.station != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value))
                                activity.station.setLatitude(Double.parseDouble(value));
                        }
                        StationManager.getInstance(context).updateStation(activity.station == null ? "" : activity.station.getStationID()
                                , activity.station);
                        break;
                    case 1020:
                        int language = 0;
                        if (CommonUtils.getInstance(context).isNumeric(value))
                            language = Integer.parseInt(value);
                        String languageName = LanguageUtils.getLanguageName(context, language);
                        activity.languageText.setText(languageName);
                        if (activity.station != null) {
                            activity.station.setLanguage(language);
                        }
                        StationManager.getInstance(context).updateStation(activity.station == null ? "" : activity.station.getStationID()
                                , activity.station);
                        break;
                    case 1015: {
                        activity.stationNameText.setText(value);
                        ResultCallback callback = ServiceRegistry.getTheta();
                        if (callback != null) {
                            if (activity.station != null)
                                activity.station.setStationName(value);
                            callback.onResult(1201, 1201, activity.station);
                        }
                        StationManager.getInstance(context).updateStationName(activity.station == null ? "" : activity.station.getStationID(), value);
                    }
                    break;
                    case 1018:
                        activity.addressText.setText(value);
                        if (activity.station != null) {
                            activity.station.setStationAddress(value);
                        }
                        StationManager.getInstance(context).updateStation(activity.station == null ? "" : activity.station.getStationID(), activity.station);
                        break;
                    case 1017:
                        activity.commentText.setText(value);
                        if (activity.station != null) {
                            activity.station.setComment(value);
                        }
                        StationManager.getInstance(context).updateStation(activity.station == null ? "" : activity.station.getStationID(), activity.station);
                        break;
                    case 1022:
                        activity.structureAreaText.setText(value);
                        if (activity.station != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value))
                                activity.station.setStructureArea(String.valueOf(Float.parseFloat(value)));
                        }
                        StationManager.getInstance(context).updateStation(activity.station == null ? "" : activity.station.getStationID(), activity.station);
                        break;
                    case 1030:
                        if (activity.station != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value)) {
                                int mode = Integer.parseInt(value);
                                activity.station.setProcotolAnalyze(mode);
                                activity.protocolAnalyzeText.setText(AppUtils.getInstance(context).getModeText(context, mode));
                            }
                        }
                        StationManager.getInstance(context).updateStation(activity.station == null ? "" : activity.station.getStationID(), activity.station);
                        break;
                    case 1023:
                        if (activity.station != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value)) {
                                int mode = Integer.parseInt(value);
                                activity.station.setStartAnalyze(mode);
                                activity.startAnalyzeText.setText(AppUtils.getInstance(context).getModeText(context, mode));
                            }
                        }
                        StationManager.getInstance(context).updateStation(activity.station == null ? "" : activity.station.getStationID(), activity.station);
                        break;
                    case 1024: {
                        if (activity.station != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value))
                                activity.station.setHaveCoilIn(Integer.parseInt(value));
                        }
                        StationManager.getInstance(context).updateStation(activity.station == null ? "" : activity.station.getStationID(), activity.station);
                    }
                    break;
                    case 1029: {
                        if (activity.station != null) {
                            if (CommonUtils.getInstance(context).isNumeric(value))
                                activity.station.setHaveSafety(Integer.parseInt(value));
                        }
                        StationManager.getInstance(context).updateStation(activity.station == null ? "" : activity.station.getStationID(), activity.station);
                    }
                    default:
                        break;
                }
                activity.showMessage(context.getString(R.string.prase_success), "");
            }
            activity.dismissLoading();
        }

    }
