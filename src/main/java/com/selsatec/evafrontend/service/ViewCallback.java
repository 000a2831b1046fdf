package com.selsatec.evafrontend.service;

/**
 * Marks the app's activities.
 */
public interface ViewCallback {
}
