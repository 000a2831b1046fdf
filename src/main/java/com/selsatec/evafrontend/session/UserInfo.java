/*
 * Lazily created singleton for the logged-in user's name, password, keep-login signature and
 * authority, persisted in the getServerKey store under keys from ServerSettings. The username and
 * password getters read the store only when their field is empty. The signature and authority
 * getters reread the store on every call. getUsernameBytes encodes the username as a
 * length-prefixed byte array.
 */
package com.selsatec.evafrontend.session;

import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.entity.LoginBean;
import com.selsatec.evafrontend.entity.UserBean;
import com.selsatec.evafrontend.util.PreferenceUtils;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.IoBuffer;

public class UserInfo {
    private String username;
    private String password;

    private long signature; //用户保持登录的签名

    private int authority; //用户的管理权限

    private UserBean userBean; //当前用户信息

    private LoginBean loginBean; //当前登录结果

    /**
     * Being volatile, together with the second null check inside the lock, stops two threads from
     * each creating an instance and ensures readers see a fully constructed one.
     */
    private static volatile UserInfo instance;

    public static UserInfo getInstance(){
        if(instance == null){
            synchronized (UserInfo.class){
                if(instance == null){
                    instance = new UserInfo();
                }
            }
        }
        return instance;
    }


    /**
     * 设置用户名，存储在preference
     * @param username Username
     */
    public void setUsername(String username) {
        // A null or empty name stores an empty string, which getUsername then treats as nothing
        // saved.
        if(!TextUtils.isEmpty(username)){
            PreferenceUtils.putPreference(EApplication.getInstance(), ServerSettings.getUsernameKey(), username, ServerSettings.getServerKey());
        }
        else {
            // 退出登录时清除保存的账号
            PreferenceUtils.putPreference(EApplication.getInstance(), ServerSettings.getUsernameKey(), "", ServerSettings.getServerKey());
        }
        this.username = username;
    }

    /**
     * 获取用户名，未初始化时在preference中寻找
     * @return
     */
    public String getUsername() {
        // The store read uses an empty default, so with nothing saved this returns an empty
        // string.
        if(TextUtils.isEmpty(username)){
            //在preference中寻找
            username = (String) PreferenceUtils.getPreference(EApplication.getInstance(), ServerSettings.getUsernameKey(), "", ServerSettings.getServerKey());
        }
        return username;
    }

    /**
     * 获取用户名的字节：两字节的用户名长度，随后是用户名
     * @return
     */
    public byte[] getUsernameBytes() {
        if(TextUtils.isEmpty(username)){
            //在preference中寻找
            username = getUsername();
        }
        // With no username at all, an empty array is returned rather than a lone zero-length
        // prefix.
        if(TextUtils.isEmpty(username)){
            return new byte[]{};
        }
        // The length counts bytes in the platform default charset, not characters.
        byte[] nameBytes = username.getBytes();
        int length = nameBytes.length + 2;
        //byte 的长度
        byte[] bytes = new byte[length];
        // The buffer exactly fits the 2-byte prefix plus the name. putChar writes the byte count
        // as an unsigned 16-bit big-endian value, so "abc" becomes 00 03 61 62 63. A count above
        // 65535 is cut to its low 16 bits by the char cast.
        IoBuffer buffer = IoBuffer.allocate(length, false);
        buffer.order(ByteOrder.BIG_ENDIAN);
        //用户名长度，然后是用户名
        buffer.putChar((char) nameBytes.length);
        buffer.put(nameBytes);
        // flip moves the position back to the start, so get copies every written byte into the
        // array.
        buffer.flip();
        buffer.get(bytes);
        return bytes;
    }

    /**
     * 设置密码
     * @param password
     */
    public void setPassword(String password) {
        if(!TextUtils.isEmpty(password)){
            PreferenceUtils.putPreference(EApplication.getInstance(), ServerSettings.getPasswordKey(), password, ServerSettings.getServerKey());
        }
        else {
            // 退出登录时清除保存的密码
            PreferenceUtils.putPreference(EApplication.getInstance(), ServerSettings.getPasswordKey(), "", ServerSettings.getServerKey());
        }
        this.password = password;
    }

    /**
     * 获得密码，先看是否初始化，如果未初始化在preference中寻找
     * @return
     */
    public String getPassword() {
        if(TextUtils.isEmpty(password)){
            //在preference中寻找
            password = (String) PreferenceUtils.getPreference(EApplication.getInstance(), ServerSettings.getPasswordKey(), "", ServerSettings.getServerKey());
        }
        return password;
    }

    /**
     * 获得保持登录的签名
     * @return
     */
    public long getSignature(){
        // If the stored value is not a Long, the last in-memory signature is returned, and that
        // starts at 0.
        Object o = PreferenceUtils.getPreference(EApplication.getInstance(), ServerSettings.getSignatureKey(), 0L, ServerSettings.getServerKey());
        if(o != null && o instanceof Long){
            signature = ((Long) o).longValue();
        }
        return signature;
    }

    /**
     * 设置保持登录的签名
     * @param signature
     */
    public void setSignature(long signature){
        // A zero signature is kept only in memory and the stored one stays. Because getSignature
        // rereads the store, it keeps returning the earlier stored signature.
        if(signature != 0){
            PreferenceUtils.putPreference(EApplication.getInstance(), ServerSettings.getSignatureKey(), signature, ServerSettings.getServerKey());
        }
        this.signature = signature;
    }

    /**
     * 设置用户登录权限
     * @param authority
     */
    public void setAuthority(int authority) {
        // Persists only while a nonzero signature is in the field. An authority set before
        // setSignature stays in memory only, and getAuthority then returns the stored value or the
        // 0x06 default instead.
        if(signature != 0){
            PreferenceUtils.putPreference(EApplication.getInstance(), ServerSettings.getAuthorityKey(), authority, ServerSettings.getServerKey());
        }
        this.authority = authority;
    }

    /**
     * 获得用户登录权限
     * @return
     */
    public int getAuthority(){
        Object o = PreferenceUtils.getPreference(EApplication.getInstance(), ServerSettings.getAuthorityKey(), 0x06, ServerSettings.getServerKey());
        if(o != null && o instanceof Integer){
            authority = ((Integer) o).intValue();
        }
        return authority;
    }

    /**
     * The user and login beans are held only in memory and are not persisted, unlike the
     * credential fields.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }
}
