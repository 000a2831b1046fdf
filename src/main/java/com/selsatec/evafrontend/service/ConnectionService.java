package com.selsatec.evafrontend.service;

/**
 * Marks the request service.
 */
public interface ConnectionService {
}
