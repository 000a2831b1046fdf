/*
 * Turns any error from the stopAllServices stream into status -1100, so ShutdownObserver receives
 * a value instead of an error.
 */
package com.selsatec.evafrontend;

import io.reactivex.functions.Function;

class ErrorCodeMapper implements Function<Throwable, Integer> {

	final EApplication application;

	ErrorCodeMapper(EApplication application) {
		this.application = application;
	}

	@Override
	public Integer apply(Throwable throwable) {
		return -1100;
	}
}
