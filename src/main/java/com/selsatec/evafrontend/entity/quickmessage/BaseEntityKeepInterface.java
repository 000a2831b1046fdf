package com.selsatec.evafrontend.entity.quickmessage;

import android.support.annotation.Keep;

/**
 * @Description: 此接口用于标识类
 */
@Keep
public interface BaseEntityKeepInterface {
}
