package com.selsatec.evafrontend.ui.main;

/** Error mapper: maps any error to the fallback code -1100. */
class MainConsoleLogoutErrorMapper implements io.reactivex.functions.Function<Throwable, Integer> {
    final MainConsoleActivity activity;

    MainConsoleLogoutErrorMapper(MainConsoleActivity activity) {
        this.activity = activity;
    }

    /**
     * Any failure becomes -1100, so the stream still emits one value instead of ending in an
     * error.
     */
    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }
}
