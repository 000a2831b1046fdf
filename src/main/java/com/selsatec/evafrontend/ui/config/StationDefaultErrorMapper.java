/*
 * Error fallback for the station screen's integer observables: it maps any Throwable to the value
 * -1100.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;

class StationDefaultErrorMapper implements Function<Throwable, Integer> {
    final StationActivity activity;

    StationDefaultErrorMapper(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable error) {
        return -1100;
    }
}
