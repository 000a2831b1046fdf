package com.selsatec.evafrontend.service;

/**
 * Receiver of the update download's result.
 */
public interface ServiceResultCallback extends ResultCallback {
}
