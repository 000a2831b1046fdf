package com.selsatec.evafrontend.ui;

/**
 * The listener type TBaseActivity.displayImage takes for a round image; the callers pass null.
 */
public interface ImageLoadCallback {
}
