/*
 * Builds one request for the whole executor list and passes it, with the Rx emitter, to
 * RequestServiceImpl so the reply can reach subscribers through that emitter. Page index 0 with a
 * page size of 1000000 asks for everything in a single page. If building or sending throws, the
 * emitter gets one OrderExecutorsBeanJson instead, with result -1112 and a localized
 * parameter-error text, and then completes.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.OrderExecutorsBeanJson;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class AlarmMessageListFetcher implements ObservableOnSubscribe<OrderExecutorsBeanJson> {
        final OrderExecutorListActivity activity;
        final Context context;

        AlarmMessageListFetcher(OrderExecutorListActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void subscribe(ObservableEmitter<OrderExecutorsBeanJson> emitter) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageIndex", 0);
            params.put("num", 1000000);
            params.put("userData", 0);
            Gson gson = new Gson();
            String json = gson.toJson(params);
            LogUtils.logInfo(
                    LogUtils.getCallerInfo(),
                    "--打印JSON_json字符串-->string=" + json
            );
            try {
                RequestServiceImpl service = new RequestServiceImpl();
                // The emitter is handed to sendRequest with request code 2128. On this path the
                // method emits nothing itself, so delivering the reply depends on that call.
                service.sendRequest(context, emitter, 2128, 1, json, 0);
            } catch (Exception e) {
                e.printStackTrace();
                // The result -1112 matches the value the error mappers in this package use.
                // Callbacks therefore treat a parameter failure like a network failure: as a
                // nonzero result.
                OrderExecutorsBeanJson bean = new OrderExecutorsBeanJson();
                bean.result = -1112;
                bean.desc = context.getString(R.string.json_param_error);
                emitter.onNext(bean);
                emitter.onComplete();
            }
        }
    }
