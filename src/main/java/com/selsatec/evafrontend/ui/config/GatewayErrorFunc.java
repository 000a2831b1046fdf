/*
 * Maps any Throwable to the fixed Integer -1100 and ignores the throwable, so a plain result code
 * can stand in for the error.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.functions.Function;

class GatewayErrorFunc  implements Function<Throwable, Integer> {

        final GatewayConfigureActivity activity;

        GatewayErrorFunc(GatewayConfigureActivity activity) {

            this.activity = activity;

        }

        @Override
        public Integer apply(Throwable e) {
            return -1100;
        }
    }
