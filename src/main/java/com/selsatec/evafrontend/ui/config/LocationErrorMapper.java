/*
 * Maps every Throwable, whatever its kind, to the fixed Integer -1100, so an Integer stream on the
 * location screen can end with a value in place of an error.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;

class LocationErrorMapper implements Function<Throwable, Integer> {
    final LatLngLocationActivity activity;

    LocationErrorMapper(LatLngLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }
}
