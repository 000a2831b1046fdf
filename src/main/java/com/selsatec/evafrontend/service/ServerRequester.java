package com.selsatec.evafrontend.service;

/**
 * Marks the server checker.
 */
public interface ServerRequester {
}
