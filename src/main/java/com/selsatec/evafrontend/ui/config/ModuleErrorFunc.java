/*
 * Turns any Throwable into the fixed code -1100 and discards the throwable, so an Integer can
 * stand in for the error.
 */
package com.selsatec.evafrontend.ui.config;

import android.support.annotation.NonNull;

import io.reactivex.functions.Function;

    class ModuleErrorFunc implements Function<Throwable, Integer> {

        final ModuleConfigActivity activity;

        ModuleErrorFunc(ModuleConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public Integer apply(@NonNull Throwable e) {
            return -1100;
        }
    }
