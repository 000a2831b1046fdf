/*
 * Observer that, for any Integer it receives, logs the value, finishes OrderDetailsActivity and
 * then hides its loading indicator. The value is only logged, so every emitted number closes the
 * screen.
 */
package com.selsatec.evafrontend.ui.main;

import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.util.LogUtils;

class OrderDetailsFinishCallback extends BaseObserver<Integer> {
        final OrderDetailsActivity activity;

        OrderDetailsFinishCallback(OrderDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onValue(Integer integer) {
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--- on finish delay-- result=" + integer);
            activity.finish();
            activity.hideLoading();
        }
    }
