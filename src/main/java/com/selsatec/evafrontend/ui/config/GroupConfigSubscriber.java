/*
 * Builds and sends a request when subscribed to, and passes the emitter to the request service for
 * the ProductModelJson reply. Types 0, 3 and 5 use the latest project's ID as groupId, with
 * userData 0 and event code 1232. Every other type uses the nameId of the first config item
 * numbered 21, with userData 666 and event code 2040. Any exception becomes a failure bean with
 * result -1112 and a parse-error text, which is emitted and followed by completion.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.entity.ProductModelJson;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.stationconfig.ConfigItemBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GroupConfigSubscriber implements ObservableOnSubscribe<ProductModelJson> {

    final Context context;

    final ModuleConfigActivity activity;

    final int type;

    GroupConfigSubscriber(ModuleConfigActivity activity, Context context, int type) {
        this.activity = activity;
        this.context = context;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<ProductModelJson> emitter) {
        try {
            String projectId = "";
            // A null latest project leaves projectId empty, so groupId is then sent as an empty
            // string.
            ProjectBean pb = ProjectManager.getInstance(context).getLatestProject(2);
            projectId = pb == null ? "" : pb.getProjectID();

            Map<String, Object> data = new HashMap<>();
            String id = "";
            if (type == 0 || type == 3 || type == 5) {
                id = projectId;
                data.put("groupId", id);
                data.put("userData", 0);
            } else {

                int size = activity.configItems == null ? 0 : activity.configItems.size();
                ConfigItemBean item = null;
                // Only the first item numbered 21 counts. If there is none, or its nameId is
                // empty, groupId stays empty.
                for (int i = 0; i < size; i++) {
                    ConfigItemBean temp = activity.configItems.get(i);
                    if (temp != null && temp.getNumber() == 21) {
                        item = temp;
                        break;
                    }
                }

                if (item != null && !TextUtils.isEmpty(item.getNameId())) {
                    id = item.getNameId();
                }


                data.put("groupId", id);
                data.put("userData", 666);
            }

            Gson gson = new Gson();
            String json = gson.toJson(data);

            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->string=" + json);

            RequestServiceImpl request = new RequestServiceImpl();
            int eventCode = 2040;
            if (type == 0 || type == 3 || type == 5) {
                eventCode = 1232;
            }
            // The emitter is handed to the request service, and on success this method emits
            // nothing itself.
            request.sendRequest(context, emitter, eventCode, 1, json, 0);

        } catch (Exception e) {
            e.printStackTrace();
            // Because a normal value is emitted and the stream completed instead of calling
            // onError, downstream treats the failure as an ordinary reply.
            ProductModelJson m = new ProductModelJson();
            m.result = -1112;
            m.desc = context.getString(R.string.commmon_service_parse_error);
            emitter.onNext(m);
            emitter.onComplete();
        }
    }
}
