/*
 * Static helpers for the server address and for the preference key names shared by the session
 * classes. The address lives in the store named by getServerKey, under the key from
 * getIpResourceKey. The three picture URL builders all obtain the address through getServiceIp.
 */
package com.selsatec.evafrontend.session;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;

public class ServerSettings {

    public static boolean enabled = true;

    /**
     * 是否开启消息通知
     */
    public static boolean notificationEnable = true;

    /**
     * Fallback address that getServiceIp returns and stores when no address is saved.
     */
    private static String defaultIp = "203.0.113.10";
    /**
     * 设置服务器地址，保存到preference
     * @param context 上下文
     * @param serverIp 服务器地址
     */
    public static void setServiceIp(Context context, String serverIp) {
        // A null context or an empty address is only logged, and the stored address stays
        // unchanged.
        if(context == null || TextUtils.isEmpty(serverIp)){
            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->setServiceIP=" + serverIp);
            return;
        }
        PreferenceUtils.putPreference(context, ServerSettings.getIpResourceKey(), serverIp, ServerSettings.getServerKey());
    }

    /**
     * 从preference中获得服务器地址，如果preference中没有，使用默认地址
     * @return 服务器地址
     */
    public static String getServiceIp() {
        // Reads with an empty default, so a missing or empty entry is replaced by defaultIp. The
        // result is then written back, so after this call the store holds whatever address was
        // returned.
        String result = (String)PreferenceUtils.getPreference(EApplication.getInstance(), ServerSettings.getIpResourceKey(), "" , ServerSettings.getServerKey());
        if(TextUtils.isEmpty(result)){
            result = defaultIp;
        }
        PreferenceUtils.putPreference(EApplication.getInstance(), ServerSettings.getIpResourceKey(), result, ServerSettings.getServerKey());
        return result;
    }

    public static String getPrivacyKey() {
        if (TextUtils.isEmpty("sp_privacy_eva_evafrontend")) {

        }
        return "sp_privacy_eva_evafrontend";
    }

    public static String getIpResourceKey() {
        if (TextUtils.isEmpty("evafrontend_ip_public_resource")) {

        }
        return "evafrontend_ip_public_resource";
    }

    /**
     * Name of the shared preference store that holds the address and the user credential entries
     * written by UserInfo.
     */
    public static String getServerKey() {
        if (TextUtils.isEmpty("server_evafrontend")) {

        }
        return "server_evafrontend";
    }

    /**
     * The authority, username, password and signature keys are used by UserInfo, all inside the
     * getServerKey store.
     */
    public static String getAuthorityKey() {
        if (TextUtils.isEmpty("evafrontend_user_authority")) {

        }
        return "evafrontend_user_authority";
    }

    public static String getUsernameKey() {
        if (TextUtils.isEmpty("evafrontend_username")) {

        }
        return "evafrontend_username";
    }

    public static String getPasswordKey() {
        if (TextUtils.isEmpty("evafrontend_userpassword")) {

        }
        return "evafrontend_userpassword";
    }

    public static String getSignatureKey() {
        if (TextUtils.isEmpty("evafrontend_user_signature")) {

        }
        return "evafrontend_user_signature";
    }

    public static String getVersionCodeKey() {
        if (TextUtils.isEmpty("sp_version_code_eva_evafrontend")) {

        }
        return "sp_version_code_eva_evafrontend";
    }


    public static String getThingsPictureUrl() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("http://");
        stringBuilder.append(ServerSettings.getServiceIp());

        stringBuilder.append("/publicresource/image/things_picture/");

        return String.valueOf(stringBuilder);
    }
    /**
     * Same pattern as getThingsPictureUrl, pointing at the human picture folder.
     */
    public static String getHumanPictureUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("http://");
        stringBuilder.append(ServerSettings.getServiceIp());
        stringBuilder.append("/publicresource/image/human_picture/");
        return String.valueOf(stringBuilder);
    }
    /**
     * Same pattern again, pointing at the order image folder under electricSafe.
     */
    public static String getOrderImageUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("http://");
        stringBuilder.append(ServerSettings.getServiceIp());

        stringBuilder.append("/publicresource/electricSafe/orderimg/");
        return String.valueOf(stringBuilder);
    }

}
