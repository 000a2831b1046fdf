/*
 * Requests one page of notes with request code 2127 when subscribed. Paging, note type and the
 * time bounds are read from NoteActivity fields at subscribe time, so pageNum, pageSize, noteType,
 * requestId and lastUpdateTime must be set before subscribing. The target id is either the station
 * id from StationSession or the user name from UserInfo, depending on the note type.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.mainconsole.NoteJsonBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class NoteListRequest implements ObservableOnSubscribe<NoteJsonBean> {

    final NoteActivity activity;

    final Context context;

    NoteListRequest(NoteActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter of) {
        try {
            StationSession session = StationSession.getInstance();
            StationBean stationBean = session.getStation();
            // A missing station, or an empty station id, becomes an empty string, so the id sent
            // for station queries is never null.
            String stationId = stationBean == null ? "" : stationBean.getStationID();
            if (TextUtils.isEmpty(stationId)) {
                stationId = "";
            }
            UserInfo userSession = UserInfo.getInstance();
            String userName = userSession.getUsername();
            Map<String, Object> mParam = new HashMap<>();
            // Note type 3 is queried by user, all other types by station
            mParam.put("id", this.activity.noteType == 3 ? userName : stationId);
            mParam.put("pageIndex", Integer.valueOf(this.activity.pageNum));
            mParam.put("num", Integer.valueOf(this.activity.pageSize));
            mParam.put("type", Integer.valueOf(this.activity.noteType));
            // requestId is sent as startTime, and lastUpdateTime is sent as endTime.
            mParam.put("startTime", this.activity.requestId);
            mParam.put("endTime", this.activity.lastUpdateTime);
            mParam.put("userData", 0);
            com.google.gson.Gson builder = new com.google.gson.Gson();
            String value = builder.toJson(mParam);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + value);
            RequestServiceImpl requestService = new RequestServiceImpl();
            requestService.sendRequest(this.context, of, 2127, 1, value, 0);
        } catch (Exception e) {
            e.printStackTrace();
            NoteJsonBean result = new NoteJsonBean();
            result.result = -1112;
            result.desc = this.context.getString(R.string.errcode_param_error);
            of.onNext(result);
            of.onComplete();
        }
    }
}
