package com.selsatec.evafrontend.ui.main;

/** Error mapper: maps any error to the fallback code -1100. */
class MainConsoleCacheErrorMapper implements io.reactivex.functions.Function<Throwable, Integer> {
    final MainConsoleActivity activity;

    MainConsoleCacheErrorMapper(MainConsoleActivity activity) {
        this.activity = activity;
    }

    /**
     * Any failure becomes -1100, so the stream emits a value instead of an error.
     */
    @Override
    public Integer apply(Throwable throwable) {
        return -1100;
    }
}
