package com.selsatec.evafrontend.widget;

/**
 * Closes the result dialog a moment after it showed the outcome.
 */
class FailureResultTask implements Runnable {
    final EvaDialogBuilder builder;

    FailureResultTask(EvaDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.dismiss();
    }
}
