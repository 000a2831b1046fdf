package com.selsatec.evafrontend.ui;

class ErrorCodeMapper implements io.reactivex.b.o<Throwable, Integer> {

    final LoginActivity activity;

    ErrorCodeMapper(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public Integer apply(Throwable t) {

        return -1100;
    }

}
