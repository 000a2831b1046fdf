/*
 * Keeps the current station in memory and mirrors its fields into a dedicated preference store, so
 * it can be rebuilt when no copy remains in memory. setStation updates both the instance field and
 * a static copy, then persists each field. getStation tries the instance field, then the static
 * copy, then the store, and a rebuilt station goes back through setStation. clear drops both
 * copies, empties the store and nulls the singleton, so the next getInstance returns a fresh
 * object.
 */
package com.selsatec.evafrontend.session;

import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;

/**
 * 当前站点缓存
 */

public class StationSession {

    private static StationSession instance = new StationSession();
    /**
     * Static copy shared by every instance, so an instance whose own field is null still sees a
     * station that was set through another instance.
     */
    private static StationBean sharedStation;
    private StationBean station;


    public static StationSession getInstance(){
        if(instance == null){
            instance = new StationSession();
        }
        return instance;
    }


    private String getStationSessionKey() {
        if (TextUtils.isEmpty("server_evafrontend_stationsession")) {

        }
        return "server_evafrontend_stationsession";
    }

    public void setStation(StationBean station) {
        this.station = station;
        sharedStation = station;
        // A null station clears both memory copies but leaves the stored fields untouched. A
        // following getStation can therefore rebuild the previous station from the store.
        if(station != null){
            //保存到缓存中
            PreferenceUtils.putPreference(EApplication.getInstance().getApplicationContext(), "stationId", station.getStationID(), getStationSessionKey());
            PreferenceUtils.putPreference(EApplication.getInstance().getApplicationContext(), "stationName", station.getStationName(), getStationSessionKey());
            PreferenceUtils.putPreference(EApplication.getInstance().getApplicationContext(), "projectId", station.getProjectID(), getStationSessionKey());
            PreferenceUtils.putPreference(EApplication.getInstance().getApplicationContext(), "latitude", station.getLatitude(), getStationSessionKey());
            PreferenceUtils.putPreference(EApplication.getInstance().getApplicationContext(), "longitude", station.getLongitude(), getStationSessionKey());
            PreferenceUtils.putPreference(EApplication.getInstance().getApplicationContext(), "haveCoilIn", station.getHaveCoilIn(), getStationSessionKey());
            PreferenceUtils.putPreference(EApplication.getInstance().getApplicationContext(), "haveSafety", station.getHaveSafety(), getStationSessionKey());
            PreferenceUtils.putPreference(EApplication.getInstance().getApplicationContext(), "stationState", station.getStationState(), getStationSessionKey());
        }
    }

    public StationBean getStation(){
        if(station == null){
            station = sharedStation;
        }
        if(station == null){//从缓存中寻找
            // An empty stationId means nothing usable is stored, and the method returns null.
            String stationId = (String) PreferenceUtils.getPreference(EApplication.getInstance().getApplicationContext(), "stationId", "" , getStationSessionKey());
            if(!TextUtils.isEmpty(stationId)){
                String stationName = (String) PreferenceUtils.getPreference(EApplication.getInstance().getApplicationContext(), "stationName", "" , getStationSessionKey());
                String projectId = (String) PreferenceUtils.getPreference(EApplication.getInstance().getApplicationContext(), "projectId", "" , getStationSessionKey());
                String latitude = (String) PreferenceUtils.getPreference(EApplication.getInstance().getApplicationContext(), "latitude", "" , getStationSessionKey());
                String longitude = (String) PreferenceUtils.getPreference(EApplication.getInstance().getApplicationContext(), "longitude", "" , getStationSessionKey());
                double latitudeD = Double.parseDouble(latitude);
                double longitudeD = Double.parseDouble(longitude);
                // Both are doubles, which PreferenceUtils stores as text.
                double haveSafety = Double.parseDouble((String) PreferenceUtils.getPreference(EApplication.getInstance().getApplicationContext(), "haveSafety", "0", getStationSessionKey()));
                double haveCoilIn = Double.parseDouble((String) PreferenceUtils.getPreference(EApplication.getInstance().getApplicationContext(), "haveCoilIn", "0", getStationSessionKey()));
                // Unlike the double fields, stationState is read back directly as an int with a
                // default of 0.
                int stationState = (int) PreferenceUtils.getPreference(EApplication.getInstance().getApplicationContext(), "stationState", 0, getStationSessionKey());

                StationBean stationBean = new StationBean();
                stationBean.setStationID(stationId);
                stationBean.setProjectID(projectId);
                stationBean.setStationName(stationName);
                stationBean.setLatitude(latitudeD);
                stationBean.setLongitude(longitudeD);
                stationBean.setHaveCoilIn(haveCoilIn);
                stationBean.setHaveSafety(haveSafety);
                stationBean.setStationState(stationState);
                // Passing the rebuilt bean through setStation fills both memory copies and
                // rewrites the same values to the store. Later calls then return without touching
                // preferences.
                setStation(stationBean);
            }
        }
        LogUtils.logDebug(LogUtils.getCallerInfo(), "-----currentStationBean -----="+station);
        return station;
    }

    /**
     * 清除缓存的站点
     */
    public void clear(){
        if(station != null){
            station = null;
        }
        if(sharedStation != null){
            sharedStation = null;
        }
        // Removes every entry in the station store, so getStation cannot rebuild the station
        // afterwards.
        PreferenceUtils.clearPreferences(EApplication.getInstance().getApplicationContext(), getStationSessionKey());
        // Callers that still hold the old reference keep a separate object. getInstance builds a
        // new one whose fields are empty until set.
        if(instance != null){
            instance = null;
        }
    }
}
