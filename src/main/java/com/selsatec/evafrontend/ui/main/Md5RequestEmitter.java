/*
 * Sends the MD5 digest of the given text, together with the current station id, as request 2121
 * through RequestServiceImpl, which receives the emitter.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import taiang.libdialog.dialog.util.MD5Util;

/**
 * RxJava emitter: sends the MD5 digest of the given text with the station id via RequestServiceImpl.
 */
class Md5RequestEmitter implements ObservableOnSubscribe<ResultJsonBean> {
    final ParamsSettingActivity activity;
    /**
     * The text to digest must not be null, since getBytes is called on it before any emptiness
     * check.
     */
    final String text;
    final Context context;

    Md5RequestEmitter(ParamsSettingActivity activity, String text, Context context) {
        this.activity = activity;
        this.text = text;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> emitter) {
        StationBean station = StationSession.getInstance().getStation();
        // Without a station, the id is sent as an empty string.
        String stationId = (station == null ? "" : station.getStationID());
        String msg = MD5Util.getMessageDigest(text.getBytes());
        // Empty text, or an empty digest, is sent as an empty md5 string rather than as the digest
        // of zero bytes.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(msg)) {
            msg = "";
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("stationId", stationId);
        map.put("md5", msg);
        map.put("userData", 0);
        String json = new Gson().toJson(map);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
        RequestServiceImpl req = new RequestServiceImpl();
        // No catch surrounds this, so an exception while building or sending reaches the
        // subscriber as an RxJava error.
        req.sendRequest(context, emitter, 2121, 1, json, 0);
    }
}
