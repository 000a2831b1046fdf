package com.selsatec.evafrontend.service;

/**
 * Marks a screen that asks for permissions; the answer comes through AreaCallback.
 */
public interface PermissionResultCallback {
}
