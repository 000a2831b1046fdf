package com.selsatec.evafrontend.service;

/**
 * A screen that receives the station notices (1201, 2017, 2018).
 */
public interface IMessageCallback extends ResultCallback {
}
