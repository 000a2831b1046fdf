/*
 * Turns server replies into result objects, picking a parser in parseResponse by the numeric
 * command code. Code 7008 and any unlisted code are read as binary from a MINA IoBuffer into the
 * shared projects list. That list is cleared before each binary parse and returned as the same
 * object. The listed JSON codes are decoded by Gson into beans, and a fallback bean with result
 * -1112 and the loading-exception text stands in when decoding fails. Several JSON paths also
 * rewrite project and station rows through ProjectManager and StationManager, adding "group" or
 * "project" uId prefixes, and one path may set the session's current station.
 */
package com.selsatec.evafrontend.handler;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.OrderExecutorsBeanJson;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.ProjectBeanJson;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.StationBeanJson;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.entity.VersionBean;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;
import com.selsatec.evafrontend.entity.mainconsole.DeviceAbnormalStatisticsBean;
import com.selsatec.evafrontend.entity.mainconsole.DeviceFourRemoteBeanJson;
import com.selsatec.evafrontend.entity.mainconsole.EnergyResourceBean;
import com.selsatec.evafrontend.entity.mainconsole.NoteJsonBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.entity.quickmessage.PushMessageJsonBean;
import com.selsatec.evafrontend.entity.stationconfig.TelecommTelemetryBean;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;

// 解析项目信息的业务内容
public class ProjectResponseParser extends BaseHelper {
    /**
     * Held in a volatile field so the double-checked locking in getInstance hands other threads a
     * fully built parser.
     */
    private static volatile ProjectResponseParser instance;
    /**
     * Filled by both binary parsers and returned to callers as this same list object, so a later
     * binary parse clears and refills a list an earlier caller still holds.
     */
    private  List<ProjectBean>  projects = new ArrayList<>();//未处理的项目列表(包含集团和项目)
    /**
     * Filled only by parseProjectContent with prefixed uIds and a current timestamp, and emptied
     * with projects in clearCache; no method here returns it.
     */
    private List<ProjectBean>  subProjects = new ArrayList<>();//带 group/project 前缀的项目列表

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static ProjectResponseParser getInstance() {
        if (instance == null) {
            synchronized (ProjectResponseParser.class) {
                if (instance == null) {
                    instance = new ProjectResponseParser();
                }
            }
        }
        return instance;
    }

    /**
     * Codes 7008 and every unlisted code read the raw bytes in result, while the listed JSON codes
     * read the text in o. An exception escaping a parser is printed and turns into a null return,
     * so callers must handle null as well as fallback beans carrying result -1112.
     */
    public Object parseResponse(Context context, int code, byte[] result,String o) {
        try {
            switch (code) {
                case 7008:
                    return parseProjectContent(context, result);
                case 2010:
                    return parseProjectBeanJsonStations(context,code,o);
                case 1400:
                    return parseGroupProjectStationWithStations(context,code,o);
                case 52008:
                    return parseGroupProjectStation(context,code,o);
                case 2008:
                 return parseProjectBeanJsonSave(context,code,o);
                case 2064:
                    return parseProjectBeanJsonDelete(context,code,o);
                // All fifteen codes here decode into the same ResultJsonBean type.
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
                    return parseResult(context,code,o);
                case 2007:
                    return parseStationBeanJson(context,code,o);
                case 1223:
                    return parseModuleConfig(context,code,o);
                case 2041:
                    return parseTelecommTelemetry(context,code,o);
                case 2129:
                    return parseDeviceFourRemote(context,code,o);
                // All three codes decode into SystemRunFaultStatisticsBean with identical
                // handling.
                case 2100:
                case 2101:
                case 2104:
                    return parseSystemRunFaultStatistics(context,code,o);
                case 2102:
                    return parseAlarmStatistics(context,code,o);
                case 2123:
                    return parseAlarmMessage(context,code,o);
               case 1207:
                   return parseSubItemRank(context,code,o);
                case 1229:
                    return parseEnergyResource(context,code,o);
                // Both codes decode the same curve type, but parseTelemetryCurve down-samples only
                // 1404 replies.
                case 1404:
                case 2130:
                    return parseTelemetryCurve(context,code,o);
                case 1228:
                    return parsePushMessage(context,code,o);
                case 2131:
                    return parseDeviceAbnormalStatistics(context,code,o);
                case 2127:
                   return parseNote(context,code,o);
                case 2133:
                    return parseVersion(context,code,o);
                case 2128:
                    return parseOrderExecutors(context,code,o);
                default:
                    break;
            }
            // Codes with no case fall through to the binary project-list format, so the bytes are
            // parsed and the text in o is ignored.
            return parseProjectList(context, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析二进制的集团项目内容
     */
    private Object parseProjectContent(Context context, byte[] result) {
        // With no context the cached list is neither cleared nor refilled, and null comes back
        // instead of the list.
        if (context == null) {
            return null;
        }
        // When result is null, clearing is skipped and projects is returned still holding whatever
        // the previous binary parse left in it.
        if (result != null) {
            LogUtils.logDebug("ProjectContentResult=", Arrays.toString(result));
            // The bytes are copied into a heap buffer; flip then sets position 0 and limit to the
            // byte count, so the reads below start at the first byte.
            IoBuffer ioBuffer = IoBuffer.allocate(result.length, false);
            ioBuffer.put(result);
            ioBuffer.flip();
            // The status int is read and clearCache runs before it is checked, so a non-zero
            // status returns an emptied list.
            int resultCode = ioBuffer.getInt();
            clearCache();
            if (resultCode == 0) {
                // The layout after the status is one skipped int, then a count. Each entry holds
                // four strings, an int category and three more strings, every string read by
                // AppUtils.readString. Any change in read order shifts every later field.
                ioBuffer.getInt();// 未使用的字段
                int gCount = ioBuffer.getInt();
                LogUtils.logError(LogUtils.getCallerInfo(),"--集团项目-->projectCount="+gCount);
                // A zero count clears stored data: deleteByTypeTwo, deleteByTypeZero and
                // deleteAllStations run in turn, and each logs how many rows it removed.
                if(gCount == 0){
                    long delGCount = ProjectManager.getInstance(context).deleteByTypeTwo();
                    LogUtils.logError(LogUtils.getCallerInfo(),"--删除集团项目个数-->delGCount="+delGCount);
                    long delPCount = ProjectManager.getInstance(context).deleteByTypeZero();
                    LogUtils.logError(LogUtils.getCallerInfo(),"--删除子项目个数-->delPCount="+delPCount);
                    long delSCount = StationManager.getInstance(context).deleteAllStations();
                    LogUtils.logError(LogUtils.getCallerInfo(),"--删除站点的个数-->delSCount="+delSCount);
                }
                if (gCount != 0) {
                    for(int i = 0 ;i < gCount ;i++) {
                        String pId = AppUtils.getInstance(context).readString(ioBuffer);
                        String pName = AppUtils.getInstance(context).readString(ioBuffer);
                        String pRegion = AppUtils.getInstance(context).readString(ioBuffer);
                        String pAddress = AppUtils.getInstance(context).readString(ioBuffer);
                        int pCategory = ioBuffer.getInt();
                        String cEmployeeId = AppUtils.getInstance(context).readString(ioBuffer);
                        String contactTel = AppUtils.getInstance(context).readString(ioBuffer);
                        String linkman = AppUtils.getInstance(context).readString(ioBuffer);
                        // The raw bean uses -1 and null for its last two constructor arguments and
                        // goes into projects, the list handed back to the caller.
                        ProjectBean projectBean = new ProjectBean(pId,pName,pRegion,pAddress,pCategory,cEmployeeId,contactTel,linkman,-1,null);
                        projects.add(projectBean);
                        LogUtils.logInfo(LogUtils.getCallerInfo(),"-->打印数据库集团项目的个数-->projectDBBean="+projectBean.toString());
                        String uId = "";
                        // Category 2 gets the group prefix and any other category the project
                        // prefix. For example, id "15" with category 2 gives "group15", and with
                        // category 0 gives "project15".
                        if(pCategory == 2){
                            uId = "group" + pId;
                        }else{
                            uId = "project" + pId;
                        }
                        // 按类型加上 group/project 前缀
                        ProjectBean projectSBean = new ProjectBean(uId,pRegion,pAddress,pId,pName,cEmployeeId,pCategory,contactTel,linkman,"",-1,DateUtils.getCurrentDateTime(),0,0);
                        subProjects.add(projectSBean);
                    }
                }
            }
        }
        // Returns the shared field itself, not a copy.
        return projects;
    }

    /**
     * 解析设备异常统计
     */
    private Object parseDeviceAbnormalStatistics(Context context,int cmdCode, String result) {
        // The JSON parsers all follow this shape. Empty text or a null context returns a fresh
        // bean with result -1112 and the loading-exception string, read from the application
        // instance because context may be null. Otherwise Gson decodes the text, and a decode
        // exception is only printed.
        DeviceAbnormalStatisticsBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new DeviceAbnormalStatisticsBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, DeviceAbnormalStatisticsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson can also return null without throwing, for example on the literal text null, so
        // this check covers both that case and a caught exception.
        if (bean == null) {
            bean = new DeviceAbnormalStatisticsBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        // A decoded bean is returned as is, whatever its own result field says; the parser never
        // inspects it.
        return bean;

    }

    /**
    * 四遥配置的信息
    */
    private Object parseDeviceFourRemote(Context context, int code, String result) {
        // Handles 2129 replies with the same fallback rules; the code argument is not read.
        DeviceFourRemoteBeanJson bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new DeviceFourRemoteBeanJson();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, DeviceFourRemoteBeanJson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new DeviceFourRemoteBeanJson();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 处理模组配置信息
     */
    private Object parseModuleConfig(Context context, int code, String result) {
        // Decodes 1223 replies into ModuleConfigBean with no further processing; code is unused.
        ModuleConfigBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new ModuleConfigBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, ModuleConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new ModuleConfigBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 解析遥信遥测信息
     */
    private Object parseTelecommTelemetry(Context context, int code, String result) {
        // Decodes 2041 replies the same way; nothing is stored.
        TelecommTelemetryBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new TelecommTelemetryBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, TelecommTelemetryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new TelecommTelemetryBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 获取站点的能量变化
     */
    private Object parseEnergyResource(Context context, int code, String result) {
        // Decodes 1229 replies; a decoded bean is passed back unchanged.
        EnergyResourceBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new EnergyResourceBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, EnergyResourceBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new EnergyResourceBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 解析项目列表并保存到数据库
     */
    private Object parseProjectBeanJsonSave(Context context, int code,String result) {
        // Only parseResponse calls this, always with code 2008, so a successful decode always
        // wipes the project table before inserting the new list.
        ProjectBeanJson bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new ProjectBeanJson();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, ProjectBeanJson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new ProjectBeanJson();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }else {
            // Each non-null entry's uId becomes "group" plus projectID when node is 2, and
            // "project" plus projectID otherwise. Null entries are skipped here but stay in the
            // list passed to insertProjects.
            List<ProjectBean> tBeans = bean.data;
            int requestCode = tBeans == null ? 0 : tBeans.size();              //项目集合进行循环
            if (requestCode > 0) {
                for (ProjectBean tBean : tBeans) {   //项目逐个处理
                    if (tBean != null) {
                        String projectID = tBean.getProjectID();
                        int requestCode2 = tBean.getNode();
                        if (requestCode2 == 2) {   // 集团,添加 group 前缀
                            tBean.setuId("group" + projectID);
                        } else {
                            tBean.setuId("project" + projectID);//子项目添加前面的前缀
                        }
                    }
                }
            }
            // A reply without data returns before any database call, so stored projects survive a
            // response that carries only a status.
            if (tBeans == null) {
                return bean;
            }
            // deleteAll runs before insertProjects so that rows missing from this reply do not
            // remain beside the new ones.
            if (code == 2008) {
                long  delLong = ProjectManager.getInstance(context).deleteAll();
                LogUtils.logInfo(LogUtils.getCallerInfo(), "---------保存用户信息返回的结果-----lon="+"--删除结果l="+delLong);
            }
           // The insert count is only logged and does not change the returned bean.
           long lon =  ProjectManager.getInstance(context).insertProjects(tBeans);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "---------保存用户信息返回的结果-----lon="+lon);
        }
        return bean;
    }

    /**
     * 解析集团项目并保存到数据库
     */
    private Object parseGroupProjectStation(Context context, int code, String result) {
        GroupProjectStationBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new GroupProjectStationBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, GroupProjectStationBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new GroupProjectStationBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }

        // bean is never null here because of the fallback above. The project table is cleared
        // only when the response carries a group list, so a failed parse whose fallback bean
        // carries no groups leaves the stored projects in place.
        if (bean.group != null) {
            //删除老的群组或者站点（用于更新）
            ProjectManager.getInstance(context).deleteAll();
            // Group ids here come from getProjectID, while the station-aware 1400 path takes them
            // from itemId.
            List<ProjectBean> groupProjectBeans = bean.group;

            int requestCode = groupProjectBeans == null ? 0 : groupProjectBeans.size();//集团集合
            if (requestCode > 0) {
                for (ProjectBean gBean : groupProjectBeans) { // 集团循环
                    if (gBean != null) {
                        List<ProjectBean> subProjectBeans = gBean.project;     //子项目集合
                        // Each group is marked node 2 and gets uId "group" plus its id, with
                        // groupID equal to that id. For example, id "7" gives uId "group7" and
                        // groupID "7".
                        gBean.setNode(2);// 集团节点
                        String groupId = gBean.getProjectID();
                        gBean.setUId("group" + groupId);
                        gBean.setProjectID(groupId);
                        gBean.setGroupID(groupId);

                        int bRequestCode = subProjectBeans == null ? 0 : subProjectBeans.size();//子项目集合
                        String mDefaultGrouptName = gBean.getProjectName();
                        // Sub-projects are only attached to their group. Unlike the 1400 path,
                        // they get no prefix, node or group id, and they are not inserted on their
                        // own.
                        gBean.setSubProjectBeanList(subProjectBeans);
                    }
                }
                // Only the group list is inserted, into the table cleared by deleteAll above, and
                // the same list goes to the caller in mGroupBeanList.
                ProjectManager.getInstance(context).insertProjects(groupProjectBeans);
                bean.mGroupBeanList = groupProjectBeans;

                int requestCode2 = groupProjectBeans == null ? 0 : groupProjectBeans.size();  // 集团集合
                ProjectBean projectBean;                  // 用于获取第一个群组地址
                // The default address comes from the first group only. A null or empty address
                // becomes "", and a null first group leaves the field untouched.
                if (requestCode2 > 0 && (projectBean = groupProjectBeans.get(0)) != null) {
                    String address = projectBean.getAddress();
                    bean.mDefaultFirstGroupAddress = TextUtils.isEmpty(address) ?  "" : address;
                }
            }
        }
        return bean;
    }

    /**
     * 解析集团、项目、站点并保存到数据库
     */
    private Object parseGroupProjectStationWithStations(Context context, int code, String result) {
        GroupProjectStationBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new GroupProjectStationBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, GroupProjectStationBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new GroupProjectStationBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }

        // bean is never null here because of the fallback above. The project table is cleared
        // only when the response carries a group list, so a failed parse keeps it.
        if (bean.group != null) {
            //删除老的群组或者站点（用于更新）
            ProjectManager.getInstance(context).deleteAll();
            // mStations gathers every station for the station table. mStationsLevelList becomes
            // the caller's mStationBeanList: one first station per project normally, but every
            // station when authority is 6.
            List<StationBean> mStations = new ArrayList<>();//全部站点集合
            List<StationBean> mStationsLevelList = new ArrayList<>();//每个项目的首个站点（或全部站点）
            List<ProjectBean> mProjectBeans = new ArrayList<>();//全部项目集合
            List<ProjectBean> groupProjectBeans = bean.group;//全部群组集合
            int requestCode = groupProjectBeans == null ? 0 : groupProjectBeans.size();//集团集合
            if (requestCode > 0) {
                for (ProjectBean gBean : groupProjectBeans) { // 集团循环
                    if (gBean != null) {
                        List<ProjectBean> subProjectBeans = gBean.project;     //子项目集合
                        gBean.setNode(2);// 集团节点
                        // The group's itemId is copied into both projectID and groupID, so lookups
                        // by either id find the group.
                        String groupId = gBean.itemId;
                        gBean.setUId("group" + groupId);
                        gBean.setProjectID(groupId);
                        gBean.setGroupID(groupId);

                        int bRequestCode = subProjectBeans == null ? 0 : subProjectBeans.size();//子项目集合
                        String mDefaultGrouptName = gBean.getProjectName();    //群组项目名称
                        gBean.setSubProjectBeanList(subProjectBeans);
                        if (bRequestCode > 0) {
                            for (ProjectBean projectBean : subProjectBeans) { // 集团下面的子项目循环
                                if (projectBean != null) {
                                    String mDefaultProjectName = projectBean.getProjectName();    //项目名称
                                    // Sub-projects get node 0, uId "project" plus itemId, the
                                    // parent's group id and a back-reference to the parent bean.
                                    // For example, itemId "31" under group "7" gives uId
                                    // "project31" and groupID "7".
                                    projectBean.setNode(0);
                                    String projectId = projectBean.itemId;
                                    projectBean.setUId("project" + projectId);
                                    projectBean.setProjectID(projectId);
                                    projectBean.setGroupID(groupId);

                                    List<StationBean> stationBeans = projectBean.getStationBeanList();
                                    projectBean.setmGroupProjectBean(gBean);
                                    projectBean.setStationBeanList(stationBeans);
                                    // For any authority other than 6, only the project's first
                                    // station is listed, tagged with group and project names,
                                    // language -1 and its project. If that first station is null,
                                    // the project adds nothing to the level list, though all its
                                    // stations still reach mStations.
                                    if (UserInfo.getInstance().getAuthority() != 6) {
                                        int count = stationBeans == null ? 0 : stationBeans.size();
                                        if (count > 0) {
                                            mStations.addAll(stationBeans);//缓存所有的
                                            StationBean sBean = stationBeans.get(0);// 取列表里面的第一个站点
                                            if (sBean != null) {
                                                sBean.setGroupName(mDefaultGrouptName);
                                                sBean.setProjectName(mDefaultProjectName);
                                                sBean.setLanguage(-1);
                                                sBean.setmProjectBean(projectBean);
                                                mStationsLevelList.add(sBean);
                                            }
                                        }
                                    } else if (stationBeans != null) {
                                        mStationsLevelList.addAll(stationBeans);
                                        mStations.addAll(stationBeans);//缓存所有的
                                    }
                                }
                            }
                            // Sub-projects are inserted per group, before their groups, and
                            // collected into mProjectBeans for the caller. A group without
                            // sub-projects inserts nothing here.
                            ProjectManager.getInstance(context).insertProjects(subProjectBeans);
                            mProjectBeans.addAll(subProjectBeans);
                        }
                    }
                }
                // Groups are inserted last, after all their sub-projects, into the table cleared
                // above.
                ProjectManager.getInstance(context).insertProjects(groupProjectBeans);
                bean.mGroupBeanList = groupProjectBeans;
                int requestCode2 = groupProjectBeans == null ? 0 : groupProjectBeans.size();  // 集团集合
                ProjectBean projectBean;                  // 用于获取第一个群组地址
                if (requestCode2 > 0 && (projectBean = groupProjectBeans.get(0)) != null) {
                    String address = projectBean.getAddress();
                    bean.mDefaultFirstGroupAddress = TextUtils.isEmpty(address) ?  "" : address;
                }
                bean.mProjectBeanList = mProjectBeans;
                bean.mStationBeanList = mStationsLevelList;
                // The coordinate choice, the session station and the station table rewrite are all
                // skipped when no project carried stations, which leaves stored stations as they
                // were.
                if (mStations.size() > 0) {
                    int size = mStationsLevelList.size();
                    // 默认取第一个站点
                    StationBean mDefaultStations = mStationsLevelList.get(0);
                    // A null default entry counts as zero coordinates, so the scan below runs for
                    // it.
                    double longitude = mDefaultStations == null ? 0 : mDefaultStations.getLongitude();
                    double latitude = mDefaultStations == null ? 0 : mDefaultStations.getLatitude();
                    // Zero in either coordinate is treated as missing. For example, with A having
                    // latitude 0, B having longitude 0 and C having both set, C becomes the
                    // default; if no entry has both non-zero, the first entry stays.
                    if (latitude == 0 || longitude == 0) {// 经纬度无效时找第一个有经纬度的站点
                        for (int i = 0; i < size; i++) {
                            StationBean station = mStationsLevelList.get(i);
                            double longitude2 = station == null ? 0 : station.getLongitude();
                            double latitude2 = station == null ? 0 : station.getLatitude();
                            if (longitude2 != 0 && latitude2 != 0) {
                                mDefaultStations = station;
                                break;
                            }
                        }
                    }
                    // The bean's default coordinates stay unset when the chosen entry is null.
                    if (mDefaultStations != null) {
                        bean.mDefaultFirstStationLongitude = mDefaultStations.getLongitude();
                        bean.mDefaultFirstStationLatitude = mDefaultStations.getLatitude();
                    }
                    // 处理默认单个站点
                    if (UserInfo.getInstance().getAuthority() == 6 && StationSession.getInstance().getStation() == null) {
                        StationSession.getInstance().setStation(mDefaultStations);//第一个站点默认为当前站点
                    }
                    // The station table is cleared and refilled from mStations, which holds every
                    // station of every project regardless of authority.
                    StationManager.getInstance(context).deleteAll();
                    StationManager.getInstance(context).insertStations(mStations);
                }
            }
        }
        return bean;
    }

    /**
     * 请求设备的遥测曲线，数据过多时按比例抽样
     */
    private Object parseTelemetryCurve(Context context, int code,String result) {
        TelemetryCurveBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new TelemetryCurveBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, TelemetryCurveBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new TelemetryCurveBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        // Sampling applies only to code 1404. Replies with code 2130, and curves of 5000 points or
        // fewer, come back as decoded; a null or empty data list skips this block.
        List<TelemetryCurveBean.CurveBean> curveBeans = bean.data;
        int requestCode = curveBeans == null ? 0 : curveBeans.size();   // 遥测曲线
        if (code == 1404 && requestCode > 0) {
            if (requestCode > 5000) {// 当大于5000的时候需要控制遥测
                List<TelemetryCurveBean.CurveBean> curveBeans2 = new ArrayList<>();
                int telementDataType = bean.type;
                // The step grows with the size of the list. For example, 12000 points gives
                // 12000/5000+1 = 3 and keeps indices 0, 3 and so on up to 11997, which is 4000
                // points; 5001 points gives a step of 2 and 2501 points.
                final int LIMIT = requestCode / 5000 + 1; // 抽样间隔
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印测试缩放比例大小-->" + "scale=" + LIMIT);
                TelemetryCurveBean.CurveBean mCurveBean0;
                TelemetryCurveBean.CurveBean mCurveBean1;
                // Only data types 1, 2, 10 and 11 are sampled; for any other type curveBeans2
                // stays empty.
                if (telementDataType == 2 || telementDataType == 10
                        || telementDataType == 11 ||
                        telementDataType == 1) {
                    for (int i = 0; i < requestCode; i++) {
                        // Every LIMIT-th point from index 0 is kept, and null points at those
                        // indices are dropped.
                        if (i % LIMIT == 0) {
                            mCurveBean0 = curveBeans.get(i);
                            if (mCurveBean0 != null) {
                                curveBeans2.add(mCurveBean0);
                            }
                        }
                        // At the last index the final point is appended when its time differs from
                        // the last kept point's time. With 12000 points, index 11999 is not a
                        // multiple of 3, so it is added and the result is 4001 points. Empty or
                        // equal times add nothing.
                        if (i == requestCode - 1) {
                            mCurveBean0 = curveBeans.get(i);
                            mCurveBean1 = curveBeans2.get(curveBeans2.size() - 1);
                            String time0 = mCurveBean0 == null ? "" : mCurveBean0.time;
                            String time1 = mCurveBean1 == null ? "" : mCurveBean1.time;
                            if (!TextUtils.isEmpty(time0) && !TextUtils.isEmpty(time1) && !time0.equals(time1)) {  // 最后一个点未被抽中时补上
                                curveBeans2.add(mCurveBean0);
                            }
                        }
                    }
                }
                // The sampled list replaces data only when it has points, so an unsampled type
                // keeps the full original list.
                if (curveBeans2.size() > 0) {
                    bean.data = curveBeans2;
                }
            }
        }
        return bean;
    }

    /**
     * 解析推送消息
     */
    private Object parsePushMessage(Context context, int code,String result) {
        // Decodes 1228 push-message replies; nothing beyond the shared fallback is applied.
        PushMessageJsonBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new PushMessageJsonBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, PushMessageJsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new PushMessageJsonBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 解析 Note 数据
     */
    private Object parseNote(Context context, int code,String result) {
        // Decodes 2127 replies with the shared fallback rules.
        NoteJsonBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new NoteJsonBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, NoteJsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new NoteJsonBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 获取工单执行人列表
     */
    private Object parseOrderExecutors(Context context, int code,String result) {
        // Decodes 2128 replies; the decoded bean is returned untouched.
        OrderExecutorsBeanJson bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new OrderExecutorsBeanJson();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, OrderExecutorsBeanJson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new OrderExecutorsBeanJson();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 解析项目列表，保存项目并缓存其中的站点
     */
    private Object parseProjectBeanJsonStations(Context context, int code,String result) {
        ProjectBeanJson bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new ProjectBeanJson();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, ProjectBeanJson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new ProjectBeanJson();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }else{
            // The prefix rule matches the 2008 path, but only non-group entries, those with node
            // other than 2, add their stations to stationAllList.
            List<ProjectBean> tBeans = bean.data;
            int requestCode = tBeans == null ? 0 : tBeans.size();              //项目集合进行循环
            List<StationBean> stationAllList = new ArrayList<>();
            if (requestCode > 0) {
                for (ProjectBean tBean : tBeans) {   //项目逐个处理
                    if (tBean != null) {
                        String projectID = tBean.getProjectID();
                        int requestCode2 = tBean.getNode();
                        if (requestCode2 == 2) {   // 集团,添加 group 前缀
                            tBean.setuId("group" + projectID);
                        } else {
                            tBean.setuId("project" + projectID);//子项目添加前面的前缀
                            List<StationBean> sBeans = tBean.getStationBeanList();
                            int unitEngyName2 = sBeans == null ? 0 : sBeans.size();
                            if (unitEngyName2 > 0) {
                                stationAllList.addAll(sBeans);
                            }
                        }
                    }
                }
            }
            // Unlike the 2008 and 2064 paths, no project rows are deleted before this insert.
            long lon =  ProjectManager.getInstance(context).insertProjects(tBeans);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "---------保存用户信息返回的结果-----lon="+lon);
            int size = stationAllList.size();
            // The station table is replaced only when at least one station arrived; a reply with
            // no stations leaves stored stations untouched.
            if(size > 0){
                StationManager.getInstance(context).deleteAllStations();
                StationManager.getInstance(context).insertStations(stationAllList);
            }
        }
        return bean;
    }

    /**
     * 统一请求的结果code
     */
    private Object parseResult(Context context, int cmdCode,String result) {
        // Shared by fifteen command codes; cmdCode is not read, so every one of them decodes the
        // same way.
        ResultJsonBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new ResultJsonBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, ResultJsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new ResultJsonBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 解析站点数据
     */
    private Object parseStationBeanJson(Context context, int cmdCode,String result) {
        // Decodes 2007 station replies without storing them; the station table changes only on the
        // 1400, 2010 and 7008 paths.
        StationBeanJson bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new StationBeanJson();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, StationBeanJson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new StationBeanJson();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 获取各项排名的结果
     */
    private Object parseSubItemRank(Context context, int cmdCode,String result) {
        // Decodes 1207 ranking replies with the shared fallback.
        SubItemRankBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new SubItemRankBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, SubItemRankBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new SubItemRankBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 解析项目列表，删除子项目后重新保存
     */
    private Object parseProjectBeanJsonDelete(Context context, int code,String result) {
        ProjectBeanJson bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new ProjectBeanJson();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, ProjectBeanJson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new ProjectBeanJson();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }else {
            // The same uId prefixing as the 2008 path, keyed on node 2.
            List<ProjectBean> tBeans = bean.data;
            int requestCode = tBeans == null ? 0 : tBeans.size();              //项目集合进行循环
            if (requestCode > 0) {
                for (ProjectBean tBean : tBeans) {   //项目逐个处理
                    if (tBean != null) {
                        String projectID = tBean.getProjectID();
                        int requestCode2 = tBean.getNode();
                        if (requestCode2 == 2) {   // 集团,添加 group 前缀
                            tBean.setuId("group" + projectID);
                        } else {
                            tBean.setuId("project" + projectID);//子项目添加前面的前缀
                        }
                    }
                }
            }
            // Reached only with code 2064, so deleteByTypeZero always runs before the insert, in
            // place of the full deleteAll used on the 2008 path.
            if (code == 2064) {
                long  delLong = ProjectManager.getInstance(context).deleteByTypeZero();
                LogUtils.logInfo(LogUtils.getCallerInfo(), "---------保存用户信息返回的结果-----lon="+"--删除结果l="+delLong);
            }
            // The insert count is logged and does not affect the returned bean.
            long lon =  ProjectManager.getInstance(context).insertProjects(tBeans);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "---------保存用户信息返回的结果-----lon="+lon);

        }
        return bean;
    }

    /**
     * 系统及运行故障统计
     */
    private Object parseSystemRunFaultStatistics(Context context, int code,String result) {
        // Serves 2100, 2101 and 2104 alike; the code argument is not consulted.
        SystemRunFaultStatisticsBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new SystemRunFaultStatisticsBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, SystemRunFaultStatisticsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new SystemRunFaultStatisticsBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 查询系统版本
     */
    private Object parseVersion(Context context, int code,String result) {
        // Decodes 2133 replies with the shared fallback rules.
        VersionBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new VersionBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, VersionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new VersionBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 解析二进制的项目列表
     */
    private Object parseProjectList(Context context, byte[] result) {
        // Behaves like parseProjectContent here: null for no context, and the previous list for
        // null bytes.
        if (context == null) {
            return null;
        }
        if (result != null) {
            LogUtils.logDebug("ProjectContentResult=", Arrays.toString(result));
            IoBuffer ioBuffer = IoBuffer.allocate(result.length, false);
            ioBuffer.put(result);
            ioBuffer.flip();
            // The status is read and the cache cleared before the status is checked, so a non-zero
            // status yields an empty list.
            int resultCode = ioBuffer.getInt();
            clearCache();
            if (resultCode == 0) {
                // This layout has no skipped int after the status. In each entry the employee id
                // string comes before the int category, the reverse of parseProjectContent, so
                // reading with the wrong parser misreads every field after the fourth string.
                int gCount = ioBuffer.getInt();
                if (gCount != 0) {
                    for(int i = 0 ;i < gCount ;i++) {
                        String pId = AppUtils.getInstance(context).readString(ioBuffer);
                        String pName = AppUtils.getInstance(context).readString(ioBuffer);
                        String pRegion = AppUtils.getInstance(context).readString(ioBuffer);
                        String pAddress = AppUtils.getInstance(context).readString(ioBuffer);
                        String cEmployeeId = AppUtils.getInstance(context).readString(ioBuffer);
                        int pCategory = ioBuffer.getInt();
                        String contactTel = AppUtils.getInstance(context).readString(ioBuffer);
                        String linkman = AppUtils.getInstance(context).readString(ioBuffer);
                        // Only the raw bean is built: no prefixed copy goes to subProjects, and no
                        // database rows change, even when the count is zero.
                        ProjectBean projectBean = new ProjectBean(pId,pName,pRegion,pAddress,cEmployeeId,pCategory,contactTel,linkman);
                        projects.add(projectBean);
                    }
                }
            }
        }

        // Returns the shared field, which the next binary parse clears.
        return projects;
    }
    /**
     * 告警故障统计
     */
    private Object parseAlarmStatistics(Context context, int code,String result) {
        // Decodes 2102 replies into AlarmStatisticsBean with the shared fallback.
        AlarmStatisticsBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new AlarmStatisticsBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, AlarmStatisticsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new AlarmStatisticsBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }

    /**
     * 清空之前解析的项目列表
     */
    private void clearCache() {
        // Both lists are emptied in place rather than replaced, so any list returned earlier to a
        // caller is emptied too.
        if (projects != null && projects.size() > 0) {
            projects.clear();
        }

        if (subProjects != null && subProjects.size() > 0) {
            subProjects.clear();
        }

    }
    /**
     * 告警故障信息统计
     */
    private Object parseAlarmMessage(Context context, int code,String result) {
        // Decodes 2123 alarm-message replies; a decoded bean is returned as is.
        AlarmMessageBean bean = null;
        if(TextUtils.isEmpty(result) || context == null){
            bean = new AlarmMessageBean();
            bean.result = -1112;
            bean.desc = EApplication.getInstance().getString(R.string.loading_data_exception);
            return bean;
        }
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, AlarmMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            bean = new AlarmMessageBean();
            bean.result = -1112;
            bean.desc = context.getString(R.string.loading_data_exception);
        }
        return bean;
    }
}
