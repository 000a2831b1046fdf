/*
 * Parses the server's station-related replies into beans and stores some of them locally.
 * handleMessage picks a parser by command number. JSON commands go through Gson into reply beans;
 * empty text, a missing context or a failed parse gives a fresh bean with result -1112 and a
 * transmission-error text instead. Binary command 1086, command 7019 and every unlisted command
 * are read field by field from an IoBuffer. Station, device item, subentry name and gateway data
 * are written through their database managers while parsing. The binary parsers keep their output
 * in fields of the singleton, so a later call can return what an earlier call built.
 */
package com.selsatec.evafrontend.handler;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.db.GatewayManager;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.db.SubentryNameManager;
import com.selsatec.evafrontend.entity.DebuggingBeanJson;
import com.selsatec.evafrontend.entity.DeviceItemBeanJson;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ModuleBeanJson;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.ProductModelJson;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.SubentryNameBean;
import com.selsatec.evafrontend.entity.SubentryNameBeanJson;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 站点相关处理,由server端发回
 */
public class StationHelper extends BaseHelper {

    private static volatile StationHelper instance;
    /**
     * Reused by every 1086 reply: it is cleared, refilled and returned itself, so callers hold the
     * same list object that the next reply changes.
     */
    private List<StationBean> stations = new ArrayList<StationBean>();
    /**
     * The last station built by a 7019 reply or by the default binary parser; it is returned
     * unchanged when a later reply fails or carries no data.
     */
    private StationBean station;

    /**
     * Double-checked locking as in the push helper; the volatile field publishes the fully built
     * instance.
     */
    public static StationHelper getInstance() {
        if (instance == null) {
            synchronized (StationHelper.class) {
                if (instance == null) {
                    instance = new StationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Commands 1086 and 7019 carry binary data and the other listed commands carry JSON text. Any
     * unlisted command falls to parseStationResult, which reads the data as a binary station
     * record. An exception from any parser, such as reading past the end of short data, becomes
     * null.
     */
    public Object handleMessage(Context context, int cmd, byte[] bytes, String json) {
        try {
            switch (cmd) {

                case 1086:
                    return parseStationList(context, bytes);

                case 2030:
                    return parseStation(context, cmd, json);
                case 2047:
                    return parseDebugging(context, cmd, json);
                case 2023:
                    return parseDeviceItem(context, cmd, json);
                case 1233:
                    return parseTelecontrol(context, cmd, json);
                case 1222:
                    return parseModuleConfig(context, cmd, json);
                case 1401:
                case 1403:
                case 2042:
                    return parseModule(context, cmd, json);
                case 2040:
                case 1232:
                    return parseProductModel(context, cmd, json);
                case 2049:
                    return parseSubentryName(context, cmd, json);
                case 7019:
                    return parseStationInfo(context, bytes);
                case 1223:
                    return parseAlarm(context, cmd, json);
                default:
                    return parseStationResult(context, bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Object parseStation(Context context, int cmd, String json) {
        // Needs both non-empty text and a context; if either is missing, the application supplies
        // the error text.
        if (!TextUtils.isEmpty(json) && context != null) {
            Gson gson = new Gson();
            StationBean stationBean = null;
            try {
                stationBean = gson.fromJson(json, StationBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Gson returns null for the text "null", and the catch leaves null on malformed text;
            // both cases become an error bean with result -1112 instead of a null reply.
            if (stationBean == null) {
                stationBean = new StationBean();
                stationBean.result = -1112;
                stationBean.desc = context.getString(R.string.system_data_transmission_error);
            } else {
                // A parsed station is also saved under its own stationID before being returned, so
                // the stored station follows each 2030 reply.
                StationManager.getInstance(context).updateStation(stationBean.getStationID(), stationBean);
            }
            return stationBean;
        } else {
            // A null context also lands here, so the text comes from the application.
            StationBean stationBean = new StationBean();
            stationBean.result = -1112;
            stationBean.desc = EApplication.getInstance().getString(R.string.system_data_transmission_error);
            return stationBean;
        }
    }

    /**
     * Same parse-or-error-bean pattern with no storage: a parsed bean is passed through, otherwise
     * the -1112 bean is returned.
     */
    private DebuggingBeanJson parseDebugging(Context context, int cmd, String json) {
        if (!TextUtils.isEmpty(json) && context != null) {
            Gson gson = new Gson();
            DebuggingBeanJson debuggingBeanJson = null;
            try {
                debuggingBeanJson = gson.fromJson(json, DebuggingBeanJson.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (debuggingBeanJson == null) {
                debuggingBeanJson = new DebuggingBeanJson();
                debuggingBeanJson.result = -1112;
                debuggingBeanJson.desc = context.getString(R.string.system_data_transmission_error);
            }
            return debuggingBeanJson;
        } else {
            DebuggingBeanJson debuggingBeanJson = new DebuggingBeanJson();
            debuggingBeanJson.result = -1112;
            debuggingBeanJson.desc = EApplication.getInstance().getString(R.string.system_data_transmission_error);
            return debuggingBeanJson;
        }
    }

    private DeviceItemBeanJson parseDeviceItem(Context context, int cmd, String json) {
        if (!TextUtils.isEmpty(json) && context != null) {
            Gson gson = new Gson();
            DeviceItemBeanJson deviceItemBeanJson = null;
            try {
                deviceItemBeanJson = gson.fromJson(json, DeviceItemBeanJson.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (deviceItemBeanJson == null) {
                deviceItemBeanJson = new DeviceItemBeanJson();
                deviceItemBeanJson.result = -1112;
                deviceItemBeanJson.desc = context.getString(R.string.system_data_transmission_error);
            } else {
                // Each entry gets the uid "itemdevice" plus its item ID, so item 12 becomes
                // "itemdevice12". It also takes the reply's type and userData, which keeps these
                // uids distinct from the "itemuser" ones written for 2049.
                List<SubentryNameBean> subentryNameBeans = deviceItemBeanJson.data;
                int count = subentryNameBeans == null ? 0 : subentryNameBeans.size();
                if (count > 0) {
                    for (SubentryNameBean subentryNameBean : subentryNameBeans) {
                        if (subentryNameBean != null) {
                            subentryNameBean.setUid("itemdevice" + String.valueOf(subentryNameBean.getItemId()));
                            subentryNameBean.setItemType(deviceItemBeanJson.type);
                            subentryNameBean.setcType(deviceItemBeanJson.userData);
                        }
                    }
                }
                // Runs for every parsed reply, whatever the list holds, including null.
                SubentryNameManager.getInstance(context).saveAll(subentryNameBeans);
            }
            return deviceItemBeanJson;
        }
        DeviceItemBeanJson deviceItemBeanJson = new DeviceItemBeanJson();
        deviceItemBeanJson.result = -1112;
        deviceItemBeanJson.desc = EApplication.getInstance().getString(R.string.system_data_transmission_error);
        return deviceItemBeanJson;
    }

    /**
     * Command 1233 is only parsed, never stored; a failure gives the -1112 error bean.
     */
    private TelecontrolTelemetryBeanJson parseTelecontrol(Context context, int cmd, String json) {
        if (!TextUtils.isEmpty(json) && context != null) {
            Gson gson = new Gson();
            TelecontrolTelemetryBeanJson messageBeanJson = null;
            try {
                messageBeanJson = gson.fromJson(json, TelecontrolTelemetryBeanJson.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (messageBeanJson == null) {
                messageBeanJson = new TelecontrolTelemetryBeanJson();
                messageBeanJson.result = -1112;
                messageBeanJson.desc = context.getString(R.string.system_data_transmission_error);
            }
            return messageBeanJson;
        } else {
            TelecontrolTelemetryBeanJson messageBeanJson = new TelecontrolTelemetryBeanJson();
            messageBeanJson.result = -1112;
            messageBeanJson.desc = EApplication.getInstance().getString(R.string.system_data_transmission_error);
            return messageBeanJson;
        }
    }

    /**
     * Command 1222 follows the same parse-or-error-bean pattern, with no storage.
     */
    private ModuleConfigBean parseModuleConfig(Context context, int cmd, String json) {
        if (!TextUtils.isEmpty(json) && context != null) {
            Gson gson = new Gson();
            ModuleConfigBean moduleBeanJson = null;
            try {
                moduleBeanJson = gson.fromJson(json, ModuleConfigBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (moduleBeanJson == null) {
                moduleBeanJson = new ModuleConfigBean();
                moduleBeanJson.result = -1112;
                moduleBeanJson.desc = context.getString(R.string.system_data_transmission_error);
            }
            return moduleBeanJson;
        } else {
            ModuleConfigBean moduleBeanJson = new ModuleConfigBean();
            moduleBeanJson.result = -1112;
            moduleBeanJson.desc = EApplication.getInstance().getString(R.string.system_data_transmission_error);
            return moduleBeanJson;
        }
    }

    /**
     * Commands 1401, 1403 and 2042 share one JSON shape. Only 1401 and 1403 touch the gateway
     * table; 2042 is returned as parsed.
     */
    private ModuleBeanJson parseModule(Context context, int cmd, String json) {
        if (!TextUtils.isEmpty(json) && context != null) {
            Gson gson = new Gson();
            ModuleBeanJson moduleBeanJson = null;
            try {
                moduleBeanJson = gson.fromJson(json, ModuleBeanJson.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (moduleBeanJson == null) {
                moduleBeanJson = new ModuleBeanJson();
                moduleBeanJson.result = -1112;
                moduleBeanJson.desc = context.getString(R.string.system_data_transmission_error);
                // Returning here leaves the gateway table untouched when the reply can't be
                // parsed, because the deletion below runs only for a parsed bean.
                return moduleBeanJson;
            }
            List<ModuleConfigBean> moduleBeans = null;
            List<GatewayBean> gatewayBeans = null;
            switch (cmd) {
                case 1401:

                    // 1401 replaces the whole gateway table: all rows are deleted, then the
                    // reply's gateway list is inserted. The logged count is 0 when that list is
                    // null.
                    gatewayBeans = moduleBeanJson.gateway;
                    long deleteLong = GatewayManager.getInstance(context).deleteAll();
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--网关-->删除所有的数据-->deleteLong=" + deleteLong);
                    int countSave = gatewayBeans == null ? 0 : gatewayBeans.size();
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--网关-->保存所有的数据-->countSave=" + countSave);
                    GatewayManager.getInstance(context).insertBeans(gatewayBeans);
                    break;
                case 1403:
                    // 1403 also empties the gateway table and inserts the reply's gateway list;
                    // its data list is only counted for the log.
                    moduleBeans = moduleBeanJson.data;
                    long deleteLong1 = GatewayManager.getInstance(context).deleteAll();
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--网关-->删除所有的数据-->deleteLong=" + deleteLong1);
                    int count = moduleBeans == null ? 0 : moduleBeans.size();
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--网关-->保存所有的数据-->count=" + count);
                    GatewayManager.getInstance(context).insertBeans(moduleBeanJson.gateway);
                    break;

            }

            return moduleBeanJson;
        } else {
            ModuleBeanJson moduleBeanJson = new ModuleBeanJson();
            moduleBeanJson.result = -1112;
            moduleBeanJson.desc = EApplication.getInstance().getString(R.string.system_data_transmission_error);
            return moduleBeanJson;
        }
    }

    /**
     * Commands 2040 and 1232 share this shape; they follow the parse-or-error-bean pattern with no
     * storage.
     */
    private ProductModelJson parseProductModel(Context context, int cmd, String json) {
        if (!TextUtils.isEmpty(json) && context != null) {
            Gson gson = new Gson();
            ProductModelJson productModelJson = null;
            try {
                productModelJson = gson.fromJson(json, ProductModelJson.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (productModelJson == null) {
                productModelJson = new ProductModelJson();
                productModelJson.result = -1112;
                productModelJson.desc = context.getString(R.string.system_data_transmission_error);
            }
            return productModelJson;
        } else {
            ProductModelJson productModelJson = new ProductModelJson();
            productModelJson.result = -1112;
            productModelJson.desc = EApplication.getInstance().getString(R.string.system_data_transmission_error);
            return productModelJson;
        }
    }

    private SubentryNameBeanJson parseSubentryName(Context context, int cmd, String json) {
        if (!TextUtils.isEmpty(json) && context != null) {
            Gson gson = new Gson();
            SubentryNameBeanJson subentryNameBeanJson = null;
            try {
                subentryNameBeanJson = gson.fromJson(json, SubentryNameBeanJson.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (subentryNameBeanJson == null) {
                subentryNameBeanJson = new SubentryNameBeanJson();
                subentryNameBeanJson.result = -1112;
                subentryNameBeanJson.desc = context.getString(R.string.system_data_transmission_error);
            } else {
                // Same tagging as for device items but with the "itemuser" prefix, so item 7
                // becomes "itemuser7"; both kinds are saved through SubentryNameManager with
                // distinct uids.
                List<SubentryNameBean> subentryNameBeans = subentryNameBeanJson.data;
                int count = subentryNameBeans == null ? 0 : subentryNameBeans.size();
                if (count > 0) {
                    for (SubentryNameBean subentryNameBean : subentryNameBeans) {
                        if (subentryNameBean != null) {
                            subentryNameBean.setUid("itemuser" + String.valueOf(subentryNameBean.getItemId()));
                            subentryNameBean.setItemType(subentryNameBeanJson.type);
                            subentryNameBean.setcType(subentryNameBeanJson.userData);
                        }
                    }
                }
                SubentryNameManager.getInstance(context).saveAll(subentryNameBeans);
            }
            return subentryNameBeanJson;
        }
        SubentryNameBeanJson subentryNameBeanJson = new SubentryNameBeanJson();
        subentryNameBeanJson.result = -1112;
        subentryNameBeanJson.desc = EApplication.getInstance().getString(R.string.system_data_transmission_error);
        return subentryNameBeanJson;
    }

    /**
     * Binary 1086 layout: an int result, then for result 0 an int count followed by that many
     * station records. Without a context this returns null; with null bytes it returns the list
     * from the previous reply unchanged.
     */
    private Object parseStationList(Context context, byte[] bytes) {
        if (context == null) {
            return null;
        }
        if (bytes != null) {
            LogUtils.logInfo("StationAbstractBean =", Arrays.toString(bytes));
            IoBuffer buffer = IoBuffer.allocate(bytes.length, false);
            buffer.put(bytes);
            buffer.flip();
            int result = buffer.getInt();
            LogUtils.logError("UserResult", "result=" + result);
            // Cleared before the result is checked, so a non-zero result returns an empty list
            // instead of the stations from an earlier reply.
            clearStations();
            if (result == 0) {
                int count = buffer.getInt();
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印测试--站点数量--->count=" + count);
                // Each record is read in a fixed order: an int server ID, seven strings, three
                // ints, a string, two ints, a string, a float, two doubles and three ints. A count
                // of 2 appends two beans, and one wrong read misaligns every later record.
                for (int x = 0; x < count; x++) {
                    int serverId = buffer.getInt();
                    String stationProjectID = AppUtils.getInstance(context).readString(buffer);
                    String stationID = AppUtils.getInstance(context).readString(buffer);
                    String stationName = AppUtils.getInstance(context).readString(buffer);
                    String stationAddress = AppUtils.getInstance(context).readString(buffer);
                    String stationCreateTime = AppUtils.getInstance(context).readString(buffer);
                    String stationComment = AppUtils.getInstance(context).readString(buffer);
                    String stationPath = AppUtils.getInstance(context).readString(buffer);
                    int stationElectricType = buffer.getInt();
                    int language = buffer.getInt();
                    int electricIndustry = buffer.getInt();
                    String structureArea = AppUtils.getInstance(context).readString(buffer);
                    int startAnalyze = buffer.getInt();
                    int haveCoilIn = buffer.getInt();
                    String analyzeTime = AppUtils.getInstance(context).readString(buffer);
                    float carbonCoefficient = buffer.getFloat();
                    double latitude = buffer.getDouble();
                    double longitude = buffer.getDouble();
                    int YXNumber = buffer.getInt();
                    int newsNumber = buffer.getInt();
                    int YCNumber = buffer.getInt();

                    // The int server ID is stored as text, so 5 becomes "5".
                    StationBean stationBean = new StationBean(
                            String.valueOf(serverId), stationProjectID, stationName, stationID, language, stationElectricType, electricIndustry, structureArea, carbonCoefficient,
                            latitude, longitude, startAnalyze, newsNumber, haveCoilIn, YXNumber, stationPath, stationCreateTime,
                            YCNumber, stationComment, stationAddress, analyzeTime);
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "-->parseStationBeanData=" + stationBean.toString());
                    stations.add(stationBean);
                }
            }
        }
        return stations;
    }

    private void clearStations() {
        if (stations != null && stations.size() > 0) {
            stations.clear();
        }
    }

    /**
     * Binary 7019 layout: an int result and an int count, then for result 0 a single station
     * record. The parsed station replaces the station field; for null bytes or a non-zero result,
     * the previous value is returned.
     */
    private Object parseStationInfo(Context context, byte[] bytes) {
        if (context == null) {
            return null;
        }
        if (bytes != null) {
            LogUtils.logDebug("StationAbstractBean =", Arrays.toString(bytes));
            IoBuffer buffer = IoBuffer.allocate(bytes.length, false);
            buffer.put(bytes);
            buffer.flip();
            int result = buffer.getInt();
            LogUtils.logError("UserResult", "result=" + result);

            // Read whatever the result is, only to move the position past it to the first string.
            int count = buffer.getInt();

            if (result == 0) {
                String stationProjectID = AppUtils.getInstance(context).readString(buffer);
                String stationID = AppUtils.getInstance(context).readString(buffer);
                String stationName = AppUtils.getInstance(context).readString(buffer);
                String stationAddress = AppUtils.getInstance(context).readString(buffer);
                String stationCreateTime = AppUtils.getInstance(context).readString(buffer);
                String stationComment = AppUtils.getInstance(context).readString(buffer);
                String stationPath = AppUtils.getInstance(context).readString(buffer);
                int stationElectricType = buffer.getInt();
                int language = buffer.getInt();
                int electricIndustry = buffer.getInt();
                String structureArea = AppUtils.getInstance(context).readString(buffer);
                int startAnalyze = buffer.getInt();
                int haveCoilIn = buffer.getInt();
                String analyzeTime = AppUtils.getInstance(context).readString(buffer);
                float carbonCoefficient = buffer.getFloat();
                double latitude = buffer.getDouble();
                double longitude = buffer.getDouble();
                int YXNumber = buffer.getInt();
                int newsNumber = buffer.getInt();
                int YCNumber = buffer.getInt();
                // The 1086 record without the server id.
                station = new StationBean(null, stationProjectID, stationName, stationID, language, stationElectricType, electricIndustry, structureArea, carbonCoefficient, latitude, longitude, startAnalyze, newsNumber, haveCoilIn, YXNumber, stationPath,
                        stationCreateTime, YCNumber, stationComment, stationAddress, analyzeTime);
                LogUtils.logInfo(LogUtils.getCallerInfo(), "-->parseStationBeanData=" + station.toString());
            }
        }
        return station;
    }


    /**
     * Command 1223 follows the parse-or-error-bean pattern, with no storage.
     */
    private Object parseAlarm(Context context, int cmd, String json) {
        if (!TextUtils.isEmpty(json) && context != null) {
            Gson gson = new Gson();
            AlarmMessage alarmMessage = null;
            try {
                alarmMessage = gson.fromJson(json, AlarmMessage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (alarmMessage == null) {
                alarmMessage = new AlarmMessage();
                alarmMessage.result = -1112;
                alarmMessage.desc = context.getString(R.string.system_data_transmission_error);
            }
            return alarmMessage;
        } else {
            AlarmMessage alarmMessage = new AlarmMessage();
            alarmMessage.result = -1112;
            alarmMessage.desc = EApplication.getInstance().getString(R.string.system_data_transmission_error);
            return alarmMessage;
        }
    }

    /**
     * Default binary layout for every unlisted command: an int result, then for result 0 seven
     * strings, three ints, a string, two ints, a string, three floats and five ints. Unlike 1086
     * and 7019, the address comes after the path, and the coordinates are floats with longitude
     * read before latitude. A null context returns null; null bytes or a non-zero result return
     * the previous station.
     */
    private Object parseStationResult(Context context, byte[] bytes) {
        if (context == null) {
            return null;
        }
        if (bytes != null) {
            LogUtils.logDebug("StationAbstractBean =", Arrays.toString(bytes));
            IoBuffer buffer = IoBuffer.allocate(bytes.length, false);
            buffer.put(bytes);
            buffer.flip();
            int result = buffer.getInt();
            LogUtils.logDebug("UserResult", "result=" + result);
            if (result == 0) {
                //strings
                String stationProjectID = AppUtils.getInstance(context).readString(buffer);
                String stationID = AppUtils.getInstance(context).readString(buffer);
                String stationName = AppUtils.getInstance(context).readString(buffer);
                String stationCreateTime = AppUtils.getInstance(context).readString(buffer);
                String stationComment = AppUtils.getInstance(context).readString(buffer);
                String stationPath = AppUtils.getInstance(context).readString(buffer);
                String stationAddress = AppUtils.getInstance(context).readString(buffer);

                //int
                int stationElectricType = buffer.getInt();
                int language = buffer.getInt();
                int electricIndustry = buffer.getInt();
                String structureArea = AppUtils.getInstance(context).readString(buffer);
                int startAnalyze = buffer.getInt();
                int haveCoilIn = buffer.getInt();
                String analyzeTime = AppUtils.getInstance(context).readString(buffer);

                //float
                float carbonCoefficient = buffer.getFloat();
                float longitude = buffer.getFloat();
                float latitude = buffer.getFloat();

                //int
                int YXNumber = buffer.getInt();

                int newsNumber = buffer.getInt();

                int YCNumber = buffer.getInt();

                int CCNumber = buffer.getInt();

                int CCParaVersion = buffer.getInt();

                LogUtils.logDebug("StationInfoResult-station",
                        "stationProjectID =" + stationProjectID + "stationID =" + stationID + ",stationName =" + stationName +
                                ",stationCreateTime =" + stationCreateTime + ",serverID =" + "" + ",deviceNumber =" + -1
                                + ",stationComment =" + stationComment + ",stationPath =" + stationPath +
                                ",stationAddress =" + stationAddress + ",stationElectricType =" + stationElectricType + ",language =" + language +
                                ",electricIndustry =" + electricIndustry + ",structureArea =" + structureArea + ",startAnalyze =" + startAnalyze +
                                ",haveCoilIn =" + haveCoilIn + ",analyzeTime =" + analyzeTime + ",carbonCoefficient =" + carbonCoefficient +
                                ",longitude =" + longitude + ",latitude =" + latitude + ",YXNumber =" + YXNumber + ",YXVersion =" + "" + ",newsNumber =" + newsNumber + ",newsVersion =" + ""
                                + ",YCNumber =" + YCNumber + ",YCVersion =" + "" + ",CCNumber =" + CCNumber + ",CCVersion =" + "");

                // Values not carried by this layout are passed as constants: -1, an empty string
                // and -1 after the creation time, and 0 for the last two arguments.
                station = new StationBean(stationProjectID, stationID, stationName, stationCreateTime, -1,
                        "", -1, stationComment, stationPath,
                        stationAddress, stationElectricType, language, electricIndustry, structureArea, startAnalyze,
                        haveCoilIn, analyzeTime, carbonCoefficient, longitude, latitude, YXNumber, newsNumber, YCNumber, CCNumber,
                        CCParaVersion, 0, 0);
            }
        }
        return station;
    }
}
