/*
 * Sends the delete request for one station when subscribed. The station ID and userData 0 are
 * packed into a JSON object. That JSON is passed with the emitter to RequestServiceImpl together
 * with 2018, 1 and 0. The reply reaches the observer through that emitter.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class StationDeleteSubscriber implements ObservableOnSubscribe<ResultJsonBean> {
    final HomeActivity activity;
    final StationBean station;
    final Context context;
    
    StationDeleteSubscriber(HomeActivity activity, StationBean station, Context context) {
        this.activity = activity;
        this.station = station;
        this.context = context;
    }
    
    /**
     * There is no try/catch here. An exception thrown from subscribe inside Observable.create is
     * delivered by RxJava 2 to onError.
     */
    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> emitter) {
        // 请求删除站
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // A null station sends an empty stationId instead of throwing.
        paramsMap.put("stationId", station == null ? "" : station.getStationID());
        paramsMap.put("userData", 0);
        
        // Map转换成JSON
        Gson gson = new Gson();
        String json = gson.toJson(paramsMap);
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);
        
        RequestServiceImpl service = new RequestServiceImpl();
        service.sendRequest(context, emitter,
                2018, 1,
                json, 0);
    }
    
}
