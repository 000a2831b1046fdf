/*
 * Replaces any error from the device tree request with a ModuleBeanJson whose result is -1112 and
 * whose desc is the server-connection-failure text.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ModuleBeanJson;

import io.reactivex.functions.Function;

class GatewayTreeErrorMapper implements Function<Throwable, ModuleBeanJson> {
    final DeviceListActivity activity;
    final Context context;

    GatewayTreeErrorMapper(DeviceListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * A new bean is built on each call, so callers may change it freely. The error itself has no
     * effect on the result.
     */
    @Override
    public ModuleBeanJson apply(Throwable error) {
        ModuleBeanJson r = new ModuleBeanJson();
        r.result = -1112;
        r.desc = this.context.getString(R.string.connection_server_fail);
        return r;
    }
}
