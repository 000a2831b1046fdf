package com.selsatec.evafrontend.service;

/**
 * A screen or dialog that receives results: type and code pick the case, data carries the value.
 */
public interface ResultCallback {
    <T> void onResult(int type, int code, T data);
}
