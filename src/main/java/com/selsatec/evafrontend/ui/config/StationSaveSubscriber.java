/*
 * Sends a station's settings to the server as a JSON request with code 2017 and hands the given
 * emitter to RequestServiceImpl. Empty text fields are sent as empty strings. The remaining values
 * go in as the station's getters return them: ids, language, coordinates, analysis settings, both
 * masks and the protocol.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class StationSaveSubscriber implements ObservableOnSubscribe<ResultJsonBean> {
    final StationSaveListener host;
    final StationBean station;
    final Context context;

    StationSaveSubscriber(StationSaveListener host, StationBean station, Context context) {
        this.host = host;
        this.station = station;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Each text value falls back to an empty string when the station has none, so a null
        // comment is sent as "".
        String name = station == null || TextUtils.isEmpty(station.getStationName()) ? "" : station.getStationName();
        String time = station == null ? "0" : TextUtils.isEmpty(station.getCreateTime()) ? "" : station.getCreateTime();
        String comment = station == null ? "0" : TextUtils.isEmpty(station.getComment()) ? "" : station.getComment();
        String img = station == null ? "0" : TextUtils.isEmpty(station.getStationPath()) ? "" : station.getStationPath();
        String address = station == null ? "0" : TextUtils.isEmpty(station.getStationAddress()) ? "" : station.getStationAddress();
        String passwd = station == null ? "0" : TextUtils.isEmpty(station.getAdminPwd()) ? "" : station.getAdminPwd();

        // HashMap keeps no order, so the keys can appear in the JSON body in any order.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", station == null ? "" : station.getProjectID());
        params.put("stationId", station.getStationID());
        params.put("name", name);
        params.put("time", time);
        params.put("comment", comment);
        params.put("img", img);
        params.put("address", address);
        params.put("lang", station.getLanguage());
        // Only area is turned into a string, by concatenation; the other getters' values go into
        // the JSON with their own types.
        params.put("area", station.getStructureArea() + "");
        params.put("start", station.getStartAnalyze());
        params.put("mask1", station.getHaveCoilIn());
        params.put("passwd", passwd);
        params.put("lng", station.getLongitude());
        params.put("lat", station.getLatitude());
        params.put("mask2", station.getHaveSafety());
        params.put("proto", station.getProcotolAnalyze());
        // userData is 0 here, as in the other requests built in this package.
        params.put("userData", 0);

        String string = new Gson().toJson(params);
        // 请求内容含管理员密码，只记录长度
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->size=" + string.length());
        new RequestServiceImpl().sendRequest(context, emitter, 2017, 1, string, 0);
    }
}
