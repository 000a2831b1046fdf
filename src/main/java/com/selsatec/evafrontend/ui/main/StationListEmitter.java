package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.ProjectBeanJson;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the station list request for one group and hands the emitter to sendRequest. On success
 * this method itself emits nothing.
 */
class StationListEmitter implements ObservableOnSubscribe<ProjectBeanJson> {

	/** 所属activity */
	final StationListSelectedActivity activity;
	/** 组织id */
	final String groupId;
	/** 应用上下文 */
	final Context context;

	/**
	 * Cria uma instância de {@link StationListEmitter}.
	 *
	 * @param act  所属activity
	 * @param orgId  the group Id
	 * @param c the {@link Context}
	 */
	StationListEmitter(StationListSelectedActivity act, String orgId, Context c) {
		this.activity = act;
		this.groupId = orgId;
		this.context = c;
	}

	@Override
	public void subscribe(ObservableEmitter emitter) {
		try {
			//执行动作
			Map<String,Object> hashMap= new HashMap<String,Object>();
			String username = UserInfo.getInstance().getUsername();
			// A null or empty username is sent as "".
			if (TextUtils.isEmpty(username)) {
				username = "";
			}
			hashMap.put("userId",username);
			// groupId is sent as given and may be null.
			hashMap.put("groupId",groupId);
			hashMap.put("userData",0);

			com.google.gson.Gson gson = new com.google.gson.Gson();
			String json =gson.toJson(hashMap);
			String line = LogUtils.getCallerInfo();
			LogUtils.logInfo(line, "--打印JSON_json字符串-->string=" + json);

			//服务类实例
			RequestServiceImpl mRequestService=new RequestServiceImpl();
			mRequestService.sendRequest(context, emitter, 2064, 1,json,0);
		} catch (Exception e) {
			// Any failure while building or sending the request goes to the error mapper.
			e.printStackTrace();
			emitter.onError(e);
		}
	}

}
