/*
 * Sends one user attribute change, built as JSON from the constructor values and the logged-in
 * username. It goes through RequestServiceImpl, with type passed where the other emitters pass a
 * fixed number. Any exception while building or sending is caught and turned into a ResultJsonBean
 * with result -1112 and the network-exception text. That bean is emitted and the stream completed,
 * so subscribers see a value and not an error.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the change of one user attribute.
 */
class UserAttrUpdateEmitter implements ObservableOnSubscribe<ResultJsonBean> {
    final UserInfoActivity activity;
    final int attrId;
    final String desc;
    final int type;
    final String content;
    final Context context;

    @SuppressWarnings("WeakerAccess")
    UserAttrUpdateEmitter(UserInfoActivity activity, int attrId, String desc, int type, String content, Context context) {
        this.activity = activity;
        this.attrId = attrId;
        this.desc = desc;
        this.type = type;
        this.content = content;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> e) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // DESC: 属性ID
            map.put("attrId", this.attrId);
            // DESC: 属性描述
            map.put("desc", this.desc);
            // DESC: 当前登录账户
            String strLoginId = UserInfo.getInstance().getUsername();
            map.put("id", strLoginId);
            // DESC: 序号
            if (this.type == 1202)
                map.put("seq", (this.activity.userBean == null) ? -1 : this.activity.userBean.getAdministrationAuthority());
            // DESC: 属性值
            map.put("content", this.content);
            // DESC: 透传参数.
            map.put("userData", 0);
            // At this point the map holds seq only when type is 1202, taking -1 if userBean is
            // null. Any other type sends no seq key.
            String jsonString = new Gson().toJson(map);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string="+jsonString);

            RequestServiceImpl requestService = new RequestServiceImpl();
            requestService.sendRequest(context, e, this.type, 1, jsonString, 0);
        } catch (Exception ex) {
            // Building the error bean here means the stream still ends with onNext and onComplete
            // when building or sending throws.
            ex.printStackTrace();
            ResultJsonBean errResult = new ResultJsonBean();
            errResult.result = -1112;
            errResult.desc = context.getString(R.string.eva_exception_network);
            e.onNext(errResult);
            e.onComplete();
        }
    }
}
