/*
 * Turns server push messages into PushMessageBean objects and reacts to them. handleMessage first
 * calls the private parser. The parser reads command 1406 from JSON text and commands 1009, 1027
 * and 1037 from binary data, and saves 1406 and 1037 messages through PushMessageManager.
 * handleMessage then clears the image cache for a 1027 message that names the current station, and
 * passes 1037 and 1406 messages to both callbacks held by CallbackHub. The class is used as a
 * lazily created singleton shared by all callers.
 */
package com.selsatec.evafrontend.handler;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.db.PushMessageManager;
import com.selsatec.evafrontend.entity.PushMessageBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.CallbackHub;
import com.selsatec.evafrontend.manager.CallbackHub.ErrorCallback;
import com.selsatec.evafrontend.manager.CallbackHub.ResultCallback;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;

public class PushMessageHelper extends BaseHelper {

    private static volatile PushMessageHelper instance;
    private List<PushMessageBean> messages = new ArrayList<PushMessageBean>();

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static PushMessageHelper getInstance() {
        if (instance == null) {
            synchronized (PushMessageHelper.class) {
                if (instance == null) {
                    instance = new PushMessageHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null when parsing gives nothing, when a 1027 message is for another station, or when
     * any step throws; otherwise returns the parsed bean. Commands other than 1027, 1037 and 1406,
     * such as 1009, come back parsed with no further action.
     */
    public Object handleMessage(Context context, int cmd, byte[] bytes, String json) {
        try {

            PushMessageBean pushMessageBean = (PushMessageBean) parseMessage(context, cmd, bytes, json);
            LogUtils.logError(LogUtils.getCallerInfo(), "-----打印调式------->line number行号=返回命令-->cmd=" + cmd + "-->bean=" + (pushMessageBean == null ? "" : pushMessageBean.toString()));

            StationBean currentStation = StationSession.getInstance().getStation();
            switch (cmd) {

                // The binary 1027 layout fills the stationName slot with a station identifier, so
                // it is compared with the current station's ID. A match clears cached images;
                // anything else, including having no current station, drops the message with null.
                case 1027:
                    if (pushMessageBean != null && null != currentStation &&
                            !TextUtils.isEmpty(currentStation.getStationID())) {
                        String stationName = pushMessageBean.getStationName();
                        if (!TextUtils.isEmpty(stationName) && stationName.equals(currentStation.getStationID())) {
                            clearImageCache();
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                    break;
                case 1037:
                    if (pushMessageBean == null) {
                        return null;
                    }
                    pushMessageBean.getMegType();

                    // The error callback is told first and the result callback second, each with
                    // the message type, the command as both command arguments, the bean, -1 and
                    // the station ID; a callback that is not registered is skipped.
                    ErrorCallback errorCallback = CallbackHub.getInstance().getErrorCallback();
                    if (errorCallback != null) {
                        errorCallback.onError(pushMessageBean.getMegType(),
                                cmd, cmd, pushMessageBean, -1, pushMessageBean.getStationId());
                    }

                    ResultCallback resultCallback = CallbackHub.getInstance().getResultCallback();
                    if (resultCallback != null) {
                        resultCallback.onResult(pushMessageBean.getMegType(),
                                cmd, cmd, pushMessageBean, -1, pushMessageBean.getStationId());
                    }
                    break;
                // Same two notifications as 1037, for a push that arrived as JSON.
                case 1406:
                    if (pushMessageBean == null) {
                        return null;
                    }
                    pushMessageBean.getMegType();

                    errorCallback = CallbackHub.getInstance().getErrorCallback();
                    if (errorCallback != null) {
                        errorCallback.onError(pushMessageBean.getMegType(),
                                cmd, cmd, pushMessageBean, -1, pushMessageBean.getStationId());
                    }

                    resultCallback = CallbackHub.getInstance().getResultCallback();
                    if (resultCallback != null) {
                        resultCallback.onResult(pushMessageBean.getMegType(),
                                cmd, cmd, pushMessageBean, -1, pushMessageBean.getStationId());
                    }
                    break;
            }
            return pushMessageBean;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(LogUtils.getCallerInfo(), "-----打印调式------->line number行号=返回命令-->cmd=" + cmd + ",stationName=" + "错误日志---");
            return null;
        }
    }

    /**
     * Synchronized on the singleton, so only one push is parsed and stored at a time. Returns null
     * without a context, because the database manager and the string reader are obtained from it.
     */
    private synchronized Object parseMessage(Context context, int cmd, byte[] bytes, String json) {
        if (context == null) {
            return null;
        }
        switch (cmd) {
            // 1406 is the only JSON command. It is saved only when Gson produced a bean, and
            // malformed text yields null instead of throwing.
            case 1406:
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
                Gson gson = new Gson();
                PushMessageBean pushmessageBean = null;
                try {
                    pushmessageBean = gson.fromJson(json, PushMessageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pushmessageBean != null) {
                    PushMessageManager.getInstance(context).insertMessage(pushmessageBean);
                }
                return pushmessageBean;
        }
        // Every other command needs binary data. This check comes after the JSON case, so a 1406
        // message with null bytes still parses.
        if (bytes == null) {
            return null;
        }
        LogUtils.logInfo("--push--PushMessageBeanHelper =", Arrays.toString(bytes));
        // Copies the data into a heap buffer; flip sets position 0 and the limit to the data
        // length, so the reads below start at the first byte.
        IoBuffer pushMessageBuffer = IoBuffer.allocate(bytes.length, false);
        pushMessageBuffer.put(bytes);
        pushMessageBuffer.flip();
        switch (cmd) {
            case 1009:
            case 1027:
                // Layout for 1009 and 1027: an int message type followed by two strings, read in
                // that order.
                int configMsgType = pushMessageBuffer.getInt();
                String configMsgStationName = AppUtils.getInstance(context).readString(pushMessageBuffer);
                String configMsgContent = AppUtils.getInstance(context).readString(pushMessageBuffer);
                return new PushMessageBean(configMsgType, configMsgStationName, configMsgContent);
            case 1037:
                // Layout for 1037: a string, an int type, three strings, an int message ID and two
                // strings. Each read moves the position, so reordering these lines shifts every
                // later field.
                String msgName = AppUtils.getInstance(context).readString(pushMessageBuffer);
                int megType = pushMessageBuffer.getInt();
                String stationId = AppUtils.getInstance(context).readString(pushMessageBuffer);
                String titleName = AppUtils.getInstance(context).readString(pushMessageBuffer);
                if (!TextUtils.isEmpty(titleName)) {
                    try {
                        titleName = new String(titleName.getBytes("utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                String broadcaseName = AppUtils.getInstance(context).readString(pushMessageBuffer);
                int pushMessageId = pushMessageBuffer.getInt();
                String pushMessageTime = AppUtils.getInstance(context).readString(pushMessageBuffer);
                // This state is not on the wire; every 1037 message is stored with state -1.
                int pushMessageState = -1;
                String pushMessageTitle = AppUtils.getInstance(context).readString(pushMessageBuffer);
                PushMessageBean pushMessage = new PushMessageBean(pushMessageId,
                        pushMessageTime, broadcaseName,
                        pushMessageState, titleName, msgName,
                        stationId, megType,
                        pushMessageTitle);
                PushMessageManager.getInstance(context).insertMessage(pushMessage);
                return pushMessage;
            default:
                return null;
        }
    }

    /**
     * Clears the image loader's disk cache and then its memory cache, only when the loader has
     * been initialised; any failure is printed and ignored, so the caller carries on.
     */
    public void clearImageCache() {
        try {
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (imageLoader != null && imageLoader.isInited()) {
                DiskCache diskCache = imageLoader.getDiskCache();
                if (diskCache != null) {
                    imageLoader.clearDiskCache();
                }
                MemoryCache memoryCache = imageLoader.getMemoryCache();
                if (memoryCache != null) {
                    imageLoader.clearMemoryCache();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
