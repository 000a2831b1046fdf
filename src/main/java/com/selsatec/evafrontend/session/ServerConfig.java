/*
 * Eagerly created singleton that holds the server IP and port, each backed by an entry in the
 * preference store named by getFilenameKey. The getters read the stored value, using the current
 * field as the fallback. The setters update the field and also write it to the store.
 */
package com.selsatec.evafrontend.session;

import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.util.PreferenceUtils;

/**
 * 服务器配置的IP和port
 */

public class ServerConfig {

    private String ip = "203.0.113.10";//默认ip
    private String port = "36996";

    private static String appVersionKey = "evafrontend_app_version";
    private static String ipKey = "evafrontend_ip";
    private static String portKey = "evafrontend_port";
    private static String filenameKey = "evafrontend_save_service_filename";

    private static ServerConfig instance = new ServerConfig();

    public static ServerConfig getInstance(){
        if(instance == null){
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getIp(){
            // The field's current value is passed as the default. So until something is stored,
            // the hard-coded initial address is returned and kept.
            ip = (String) PreferenceUtils.getPreference(EApplication.getInstance(), getIpKey(), ip,getFilenameKey());
        return ip;
    }

    public String getPort(){
            port = (String) PreferenceUtils.getPreference(EApplication.getInstance(), getPortKey(), port,getFilenameKey());
        return port;
    }

    public String getAppVersionKey() {
        // Each key getter puts back its literal if the static key has become empty, so reads and
        // writes always use the same entry name.
        if(TextUtils.isEmpty(appVersionKey)){
            appVersionKey = "evafrontend_app_version";
        }
        return appVersionKey;
    }

    public String getIpKey(){
        if(TextUtils.isEmpty(ipKey)){
            ipKey = "evafrontend_ip";
        }
        return ipKey;
    }

    public String getPortKey(){
        if(TextUtils.isEmpty(portKey)){
            portKey = "evafrontend_port";
        }
        return portKey;
    }

    public String getFilenameKey() {
        if(TextUtils.isEmpty(filenameKey)){
            filenameKey = "evafrontend_save_service_filename";
        }
        return filenameKey;
    }

    public void setIp(String ip) {
        this.ip = ip;
        // Writes to the same key and store that getIp reads, so later reads from any caller see
        // the new value.
        PreferenceUtils.putPreference(EApplication.getInstance(),getIpKey(), ip, getFilenameKey());
    }

    public void setPort(String port) {
        this.port = port;
        PreferenceUtils.putPreference(EApplication.getInstance(),getPortKey(), port, getFilenameKey());
    }
}
