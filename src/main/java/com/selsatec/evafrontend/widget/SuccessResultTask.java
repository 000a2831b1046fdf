package com.selsatec.evafrontend.widget;

/**
 * Closes the result dialog a moment after it showed the outcome.
 */
class SuccessResultTask implements Runnable {
    final EvaDialogBuilder builder;

    SuccessResultTask(EvaDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.dismiss();
    }
}
