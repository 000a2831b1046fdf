package com.selsatec.evafrontend.handler;

/**
 * 服务端消息处理类的基类
 */
public abstract class BaseHelper<T> {
}
