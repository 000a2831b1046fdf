/*
 * Manages station rows in greenDAO behind a lazily created shared instance. It can look rows up by
 * project id, by the language column or all at once, insert or replace them, rename them, update
 * all their fields, and delete them by station id or as a whole table. The constructor obtains the
 * DAO once; if the application has no database helper, it stays null and every method returns
 * null, 0 or -1 without a query. Updates find rows by the station id column, change them in place
 * and write them back.
 */
package com.selsatec.evafrontend.db;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.entity.DaoMaster;
import com.selsatec.evafrontend.entity.DaoSession;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.StationBeanDao;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class StationManager {

    private static volatile StationManager instance;

    /**
     * Stays null when the application has no database helper, and each method checks it first.
     */
    private StationBeanDao stationDao = null;

    /**
     * Uses double-checked locking on the volatile field, so concurrent first calls build only one
     * manager. Later calls ignore their context.
     */
    public static StationManager getInstance(Context context){
        if(instance==null){
            synchronized (StationManager.class){
                if(instance==null)
                    instance=new StationManager(context);
            }
        }
        return instance;
    }

    public StationManager(Context context){
        DatabaseOpenHelper helper = EApplication.getInstance().getDatabaseHelper();
        if(helper!=null){
            DaoMaster daoMaster=new DaoMaster(helper.getWritableDb());
            DaoSession daoSession=daoMaster.newSession();
            if(daoSession!=null){
                stationDao=daoSession.getStationBeanDao();
            }
        }
    }
    /**
     * Returns every station whose project id column equals the argument, or null for an empty id
     * or no DAO.
     */
    public List<StationBean> getStationsByKey(String projectId){
        if(stationDao==null||TextUtils.isEmpty(projectId))
            return  null;

        List<StationBean>stationList=null;
        QueryBuilder<StationBean> queryBuilder=stationDao.queryBuilder();
        queryBuilder.where(StationBeanDao.Properties.projectID.eq(String.valueOf(projectId)));
        Query<StationBean>query=queryBuilder.build();
        stationList=query.list();
        return stationList;
    }

    public List<StationBean> getAllStations(){
        if(stationDao==null)
            return  null;

        List<StationBean> stationBeanList=stationDao.queryBuilder().build().list();
        return  stationBeanList;
    }

    /**
     * Counts by loading all rows; a failing query is printed and counts as 0.
     */
    public long count(){
        if(stationDao==null)
            return  0;
        List<StationBean> list=null;
        try {
            list=stationDao.queryBuilder().build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(list==null||list.size()<1){
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--查询的用户不存在--无法更新其--setUserPath---");
            return  0;
        }
        return  list.size();
    }
    /**
     * Unlike deleteAll, loads every row and deletes that list in one transaction without calling
     * count(). Returns 0 when the table is already empty.
     */
    public long deleteAllStations(){
        if(stationDao==null)
            return  0;
        List<StationBean>stationList=stationDao.queryBuilder().build().list();
        if(stationList!=null&&stationList.size()!=0){
            stationDao.deleteInTx(stationList);
        }else{
            return 0;
        }
        return  1;
    }

    /**
     * A station whose key already exists replaces the stored row; returns -1 for null input or no
     * DAO.
     */
    public long insertStation(StationBean originBean) {
        if(originBean==null)
            return  -1;
        if(stationDao==null)
            return  -1;
        stationDao.insertOrReplaceInTx(originBean);
        return  1;
    }
    /**
     * A null or empty list returns -1; otherwise all stations are inserted or replaced in one
     * transaction.
     */
    public long insertStations(List<StationBean>originList) {
        if(originList==null||originList.size()<1){
            return -1;
        }
        if(stationDao==null)
            return -1;
        stationDao.insertOrReplaceInTx(originList);
        return 1;
    }

    /**
     * Matches staggerIndex against the language column; returns null only when there is no DAO.
     */
    public List<StationBean> getStationsByIndex(int staggerIndex) {
        if(stationDao==null){
            return  null;
        }
        return stationDao.queryBuilder().where(StationBeanDao.Properties.language.eq(staggerIndex)).build().list();
    }

    /**
     * Renames the first loaded row whose station id equals the argument exactly, skipping null
     * beans and empty ids. Returns 1 whether or not a row matched, and -1 for an empty id or no
     * DAO.
     */
    public long updateStationName(String stationId, String stationName) {
        if(TextUtils.isEmpty(stationId)){
            return -1;
        }
        if(stationDao==null)
            return -1;
        QueryBuilder<StationBean> queryBuilder=stationDao.queryBuilder();
        queryBuilder.where(StationBeanDao.Properties.stationID.eq(String.valueOf(stationId)));
        Query<StationBean>query=queryBuilder.build();
        List<StationBean>list=query.list();
        if(list==null)
            return  -1;

        if(list!=null){
            for(StationBean stationBean:list){
                if(stationBean==null)
                    continue;
                String s_dptd=stationBean.getStationID();
                if(TextUtils.isEmpty(s_dptd)){
                    continue;
                }
                if(stationId.equals(s_dptd)){
                    stationBean.setStationName(stationName);
                    stationDao.updateInTx(stationBean);
                    break;
                }
            }
        }
        return 1L;
    }

    /**
     * Copies fourteen fields from the argument onto the last row with this station id, from the
     * name, language and server id through the coordinates, flags, address and comment, then
     * writes it back. The stored row keeps its own station id. Returns 1 even when nothing
     * matched.
     */
    public long updateStation(String stationId, StationBean latestStationBean) {
        if(TextUtils.isEmpty(stationId)||latestStationBean==null)
            return -1;
        if(stationDao==null)
            return -1;
        QueryBuilder<StationBean> queryBuilder=stationDao.queryBuilder();
        queryBuilder.where(StationBeanDao.Properties.stationID.eq(String.valueOf(stationId)));
        Query<StationBean>query=queryBuilder.build();
        List<StationBean>list=query.list();
        if(list==null)
            return  -1;

        long size=list==null?0:list.size();
        StationBean stationBean=null;
        if(size>0){
            // With two rows sharing the id, size 2 selects index 1; the long size is cast back to
            // int for get.
            stationBean=list.get((int) (size-1));
            if(stationBean!=null){
                stationBean.setStationName(latestStationBean.getStationName());
                stationBean.setLanguage(latestStationBean.getLanguage());
                stationBean.setServerID(latestStationBean.getServerID());
                stationBean.setStationElectricType(latestStationBean.getStationElectricType());
                stationBean.setElectricIndustry(latestStationBean.getElectricIndustry());
                stationBean.setStructureArea(latestStationBean.getStructureArea());
                stationBean.setLongitude(latestStationBean.getLongitude());
                stationBean.setLatitude(latestStationBean.getLatitude());
                stationBean.setStartAnalyze(latestStationBean.getStartAnalyze());
                stationBean.setProcotolAnalyze(latestStationBean.getProcotolAnalyze());
                stationBean.setHaveCoilIn(latestStationBean.getHaveCoilIn());
                stationBean.setHaveSafety(latestStationBean.getHaveSafety());
                stationBean.setStationAddress(latestStationBean.getStationAddress());
                stationBean.setComment(latestStationBean.getComment());
            }
            stationDao.updateInTx(stationBean);
        }
        return 1;
    }

    /**
     * Logs each row with this exact id, then deletes them all in one transaction. Returns 0 for no
     * DAO, an empty id or no match, and 1 otherwise.
     */
    public long deleteByStationId(String stationId){
        if(stationDao==null)
            return 0;
        if(TextUtils.isEmpty(stationId)) {
            return 0;
        }
        QueryBuilder<StationBean>queryBuilder=stationDao.queryBuilder();
        queryBuilder.where(StationBeanDao.Properties.stationID.eq(stationId));
        Query<StationBean>query=queryBuilder.build();
        List<StationBean>list=query.list();
        if(list==null||list.size()==0){
            return 0;
        }
        for(StationBean bean:list){
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印删除的数据-->bean="+bean.toString());
        }
        stationDao.deleteInTx(list);
        return 1L;
    }

    /**
     * Returns 1 only when count() found rows and the table was then cleared; an empty table
     * returns 0 without issuing a delete.
     */
    public long deleteAll(){
        if(stationDao==null)
            return 0;
        String tabName=stationDao.getTablename();
        if(TextUtils.isEmpty(tabName))
            return 0;
        long count=count();
        if(count>0){
            stationDao.deleteAll();
            return 1;
        }
        return 0;
    }
}
