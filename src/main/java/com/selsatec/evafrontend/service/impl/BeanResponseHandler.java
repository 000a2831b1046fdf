/*
 * Turns one server reply into a single typed item on an RxJava emitter.
 * RequestServiceImpl.sendRequest builds one handler per request, holding the context, the emitter
 * and the caller's requestType, and passes it to ConnectionManager.sendCommand. The reply then
 * reaches handleResult as a return command number, raw bytes and an error message. handleResult
 * picks a parser by that number and casts its result to the bean type tied to the command. It then
 * calls onNext followed by onComplete, so each handled reply ends the stream with one item.
 */
package com.selsatec.evafrontend.service.impl;

import io.reactivex.ObservableEmitter;
import android.content.Context;

import com.selsatec.evafrontend.connection.CommandCallback;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;
import com.selsatec.evafrontend.entity.DebuggingBeanJson;
import com.selsatec.evafrontend.entity.DeviceItemBeanJson;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.entity.ModuleBeanJson;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.OrderExecutorsBeanJson;
import com.selsatec.evafrontend.entity.ProductModelJson;
import com.selsatec.evafrontend.entity.ProjectBeanJson;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.StationBeanJson;
import com.selsatec.evafrontend.entity.SubentryNameBeanJson;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.entity.UserBean;
import com.selsatec.evafrontend.entity.VersionBean;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;
import com.selsatec.evafrontend.entity.mainconsole.DeviceAbnormalStatisticsBean;
import com.selsatec.evafrontend.entity.mainconsole.DeviceFourRemoteBeanJson;
import com.selsatec.evafrontend.entity.mainconsole.EnergyResourceBean;
import com.selsatec.evafrontend.entity.mainconsole.NoteJsonBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.entity.quickmessage.PushMessageJsonBean;
import com.selsatec.evafrontend.entity.stationconfig.TelecommTelemetryBean;
import com.selsatec.evafrontend.handler.ProjectResponseParser;
import com.selsatec.evafrontend.handler.StationHelper;
import com.selsatec.evafrontend.handler.UserResultParser;

/**
 * One instance serves one request: the emitter and requestType are fixed at construction, and the
 * first handled reply completes the emitter.
 */
class BeanResponseHandler extends CommandCallback {

    final RequestServiceImpl owner;
    /**
     * Passed unchanged to every parser call; sendRequest has already checked it for null before
     * building this handler.
     */
    final Context context;
    /**
     * Raw-typed, so onNext accepts any bean with no compile-time check; the element type the
     * caller declared for its Observable decides which beans it can use.
     */
    final ObservableEmitter observer;
    /**
     * Caller-chosen mode flag. Only replies 1223 and 2008 read it, and only the value 1 changes
     * their handling; every other value takes the else branch.
     */
    final int requestType;

    BeanResponseHandler(RequestServiceImpl owner, Context context, ObservableEmitter observer, int requestType) {
        this.owner = owner;
        this.context = context;
        this.observer = observer;
        this.requestType = requestType;
    }

    /**
     * Dispatches on returnCommand alone. commandError and reserved are not read, so an error reply
     * goes to the same parser as a success, with errorMsg passed alongside the bytes. If a parser
     * returns a type other than the one cast to, a ClassCastException is thrown before anything is
     * emitted. A null result handed to onNext is turned into a NullPointerException error by
     * RxJava 2's create emitter, and the following onComplete then has no effect.
     */
    @Override
    protected void handleResult(int returnCommand, int commandError, int reserved, byte[] data, String errorMsg) {

        // The parser is fixed per case: ProjectResponseParser.parseResponse,
        // StationHelper.handleMessage or, for 2027 only, UserResultParser.parseResponse.
        switch (returnCommand) {

            // These fifteen commands all yield a ResultJsonBean from ProjectResponseParser; the
            // parser still receives the actual returnCommand, so it can treat each one
            // differently.
            case 1201:
            case 1202:
            case 1234:
            case 2003:
            case 2017:
            case 2018:
            case 2029:
            case 2043:
            case 2044:
            case 2045:
            case 2046:
            case 2062:
            case 2121:
            case 2125:
            case 2132:
                ResultJsonBean resultJsonBean = (ResultJsonBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                // onNext must come before onComplete: once completed, the emitter drops further
                // items, so the reverse order would end the stream with no item.
                observer.onNext(resultJsonBean);
                observer.onComplete();
                break;

            case 1207:
                SubItemRankBean subItemRankBean = (SubItemRankBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(subItemRankBean);
                observer.onComplete();
                break;

            case 1222:
                // ModuleConfigBean comes from StationHelper here, but from ProjectResponseParser
                // in the non-1 branch of 1223.
                ModuleConfigBean debugModuleBean = (ModuleConfigBean) StationHelper.getInstance().handleMessage(context, returnCommand, data, errorMsg);
                observer.onNext(debugModuleBean);
                observer.onComplete();
                break;

            // The same command number goes to different parsers. requestType 1 sends it to
            // StationHelper for an AlarmMessage; any other value sends it to ProjectResponseParser
            // for a ModuleConfigBean.
            case 1223:
                if (requestType == 1) {
                    AlarmMessage alarmMessage = (AlarmMessage) StationHelper.getInstance().handleMessage(context, returnCommand, data, errorMsg);
                    observer.onNext(alarmMessage);
                    observer.onComplete();
                } else {
                    ModuleConfigBean configBean2 = (ModuleConfigBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                    observer.onNext(configBean2);
                    observer.onComplete();
                }
                break;

            case 1228://消息中心
                PushMessageJsonBean messageJsonBean = (PushMessageJsonBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(messageJsonBean);
                observer.onComplete();
                break;

            case 1229://能源资源
                EnergyResourceBean resourceBean = (EnergyResourceBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(resourceBean);
                observer.onComplete();
                break;

            case 1232:
            case 2040:
                ProductModelJson productModelJson = (ProductModelJson) StationHelper.getInstance().handleMessage(context, returnCommand, data, errorMsg);
                observer.onNext(productModelJson);
                observer.onComplete();
                break;

            case 1233:
                TelecontrolTelemetryBeanJson telecontrolTelemetryBeanJson = (TelecontrolTelemetryBeanJson) StationHelper.getInstance().handleMessage(context, returnCommand, data, errorMsg);
                observer.onNext(telecontrolTelemetryBeanJson);
                observer.onComplete();
                break;

            case 1400:
                // GroupProjectStationBean is also produced by 2008 with requestType 1, through the
                // shifted command number.
                GroupProjectStationBean projectStationBean = (GroupProjectStationBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(projectStationBean);
                observer.onComplete();
                break;

            case 1401:
            case 1403:
            case 2042:
                ModuleBeanJson moduleBeanJson = (ModuleBeanJson) StationHelper.getInstance().handleMessage(context, returnCommand, data, errorMsg);
                observer.onNext(moduleBeanJson);
                observer.onComplete();
                break;

            // 1404 and 2130 share the TelemetryCurveBean parse.
            case 1404:
            case 2130:
                TelemetryCurveBean telemetryCurveBean = (TelemetryCurveBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(telemetryCurveBean);
                observer.onComplete();
                break;

            case 2007:
                StationBeanJson stationBeanJson = (StationBeanJson) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(stationBeanJson);
                observer.onComplete();
                break;

            case 2008:
                // With requestType 1 the parser gets the number shifted by 50000, so 2008 becomes
                // 52008 and yields a GroupProjectStationBean instead of the ProjectBeanJson of the
                // else branch. The shift applies only to this parser argument.
                if (requestType == 1) {
                    //集团工程数据按偏移后的命令号解析
                    GroupProjectStationBean groupProjectStationBean = (GroupProjectStationBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand + 50000, data, errorMsg);
                    observer.onNext(groupProjectStationBean);
                    observer.onComplete();
                } else {
                    ProjectBeanJson projectBeanJson = (ProjectBeanJson) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                    observer.onNext(projectBeanJson);
                    observer.onComplete();
                }
                break;

            // 2010 and 2064 below reuse the ProjectBeanJson type of the default 2008 branch, each
            // parsed under its own number.
            case 2010:
                ProjectBeanJson projectBeanJsonStation = (ProjectBeanJson) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(projectBeanJsonStation);
                observer.onComplete();
                break;

            case 2023:
                DeviceItemBeanJson deviceItemBeanJson = (DeviceItemBeanJson) StationHelper.getInstance().handleMessage(context, returnCommand, data, errorMsg);
                observer.onNext(deviceItemBeanJson);
                observer.onComplete();
                break;

            // The only reply parsed by UserResultParser.
            case 2027:
                UserBean userBean = (UserBean) UserResultParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(userBean);
                observer.onComplete();
                break;

            case 2030:
                StationBean stationBean = (StationBean) StationHelper.getInstance().handleMessage(context, returnCommand, data, errorMsg);
                observer.onNext(stationBean);
                observer.onComplete();
                break;

            case 2041:
                TelecommTelemetryBean telecommTelemetryBean = (TelecommTelemetryBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(telecommTelemetryBean);
                observer.onComplete();
                break;

            case 2047:
                DebuggingBeanJson debuggingBeanJson = (DebuggingBeanJson) StationHelper.getInstance().handleMessage(context, returnCommand, data, errorMsg);
                observer.onNext(debuggingBeanJson);
                observer.onComplete();
                break;

            case 2049:
                SubentryNameBeanJson runCtagNameResourseBean = (SubentryNameBeanJson) StationHelper.getInstance().handleMessage(context, returnCommand, data, errorMsg);
                observer.onNext(runCtagNameResourseBean);
                observer.onComplete();
                break;

            case 2064:
                ProjectBeanJson projectBeanJsonStationChoose = (ProjectBeanJson) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(projectBeanJsonStationChoose);
                observer.onComplete();
                break;

            // 2100, 2101 and 2104 share SystemRunFaultStatisticsBean.
            case 2100:
            case 2101:
            case 2104:
                SystemRunFaultStatisticsBean systemRunFaultStatisticsBean = (SystemRunFaultStatisticsBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(systemRunFaultStatisticsBean);
                observer.onComplete();
                break;

            case 2102:
                AlarmStatisticsBean alarmStatisticsBean = (AlarmStatisticsBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(alarmStatisticsBean);
                observer.onComplete();
                break;

            case 2123://告警信息
                AlarmMessageBean alarmMessageBean = (AlarmMessageBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(alarmMessageBean);
                observer.onComplete();
                break;

            case 2127:
                NoteJsonBean noteJsonBean = (NoteJsonBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(noteJsonBean);
                observer.onComplete();
                break;

            case 2128:
                OrderExecutorsBeanJson orderExecutorsBeanJson = (OrderExecutorsBeanJson) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(orderExecutorsBeanJson);
                observer.onComplete();
                break;

            case 2129://设备四遥
                DeviceFourRemoteBeanJson deviceFourRemoteBeanJson = (DeviceFourRemoteBeanJson) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(deviceFourRemoteBeanJson);
                observer.onComplete();
                break;

            case 2131:
                DeviceAbnormalStatisticsBean deviceAbnormalStatisticsBean = (DeviceAbnormalStatisticsBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(deviceAbnormalStatisticsBean);
                observer.onComplete();
                break;

            case 2133:
                VersionBean versionBean = (VersionBean) ProjectResponseParser.getInstance().parseResponse(context, returnCommand, data, errorMsg);
                observer.onNext(versionBean);
                observer.onComplete();
                break;

            // An unlisted command emits nothing and neither completes nor errors the emitter, so
            // the stream stays open.
            default:
                break;
        }

    }

}
