package com.selsatec.evafrontend.ui.main;

import com.selsatec.evafrontend.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 延迟结束页面时使用的事件源
 */
class DelayedFinishEmitter implements ObservableOnSubscribe<Integer> {

	/** 所属activity */
	final OrderDetailsActivity activity;
	/** 延迟时间 */
	final long delayMillis;

	/**
	 * Cria uma instância de {@link DelayedFinishEmitter}.
	 *
	 * @param baseActivity 所属activity
	 * @param delayTime    the delay time
	 */
	DelayedFinishEmitter(OrderDetailsActivity baseActivity, long delayTime) {
		this.activity = baseActivity;
		this.delayMillis = delayTime;
	}

	/**
	 * Emits a single 0 and then completes. delayMillis is only logged here, and this method itself
	 * does not wait. A null emitter emits nothing.
	 */
	@Override
	public void subscribe(ObservableEmitter<Integer> emitter) {
		String line = LogUtils.getCallerInfo();
		LogUtils.logInfo(line, "---on finish delay---->delay=" + delayMillis);
		if (emitter != null) {
			emitter.onNext(0);
			emitter.onComplete();
		}
	}

}
