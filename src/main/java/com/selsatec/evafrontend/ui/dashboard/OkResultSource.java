/*
 * Emits a single ResultJsonBean with result 0 and desc OK, then completes, synchronously on the
 * subscribing thread and without any network request.
 */
package com.selsatec.evafrontend.ui.dashboard;

import com.selsatec.evafrontend.entity.ResultJsonBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**直接返回成功结果*/
class OkResultSource implements ObservableOnSubscribe<ResultJsonBean> {
    private final MainFragment ctx;

    OkResultSource(MainFragment ctx) {
        this.ctx = ctx;
    }

    @Override
    public void subscribe(ObservableEmitter<ResultJsonBean> e) {
        ResultJsonBean resultJson = new ResultJsonBean();
        resultJson.result = 0;
        resultJson.desc = "OK";
        e.onNext(resultJson);
        e.onComplete();
    }
}
