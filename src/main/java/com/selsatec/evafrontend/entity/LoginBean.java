/*
 * Serializable login reply holding a result code, a sign value, an authority level, a key and a
 * description. The fields are public and also reachable through matching getters and setters.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;

public class LoginBean implements Serializable {
    public int result;             //返回码
    public long sign;
    public int auth;               //用户权限级别
    public String key;
    public String desc;            //返回码的描述消息

    public int getAuth() {
        return auth;
    }

    public String getDesc() {
        return desc;
    }

    public String getKey() {
        return key;
    }

    public int getResult() {
        return result;
    }

    public long getSign() {
        return sign;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSign(long sign) {
        this.sign = sign;
    }

    /**
     * Lists all five fields and wraps key and desc in single quotes; a null string prints as null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "result=" + result +
                ", sign=" + sign +
                ", auth=" + auth +
                ", key='" + key + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
