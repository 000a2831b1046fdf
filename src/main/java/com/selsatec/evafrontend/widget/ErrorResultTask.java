package com.selsatec.evafrontend.widget;

/**
 * Closes the result dialog a moment after it showed the outcome.
 */
class ErrorResultTask implements Runnable {
    final EvaDialogBuilder builder;

    ErrorResultTask(EvaDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.dismiss();
    }
}
