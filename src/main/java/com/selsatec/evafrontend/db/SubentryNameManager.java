/*
 * Wraps the greenDAO access object for SubentryNameBean rows behind one lazily built shared
 * instance. The constructor takes the writable database from the application's helper and opens a
 * session. If no helper or session is available, the DAO stays null and every query method returns
 * its failure value instead of touching storage. Callers bulk-save lists, read rows by itemType,
 * count rows and wipe the table; clearAll relies on countAll to decide whether a delete is needed.
 */
package com.selsatec.evafrontend.db;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.entity.DaoMaster;
import com.selsatec.evafrontend.entity.DaoSession;
import com.selsatec.evafrontend.entity.SubentryNameBean;
import com.selsatec.evafrontend.entity.SubentryNameBeanDao;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.Query;

public class SubentryNameManager {

    /**
     * Stays null when construction found no helper or session; each method checks it before
     * anything else.
     */
    private SubentryNameBeanDao subentryDao = null;
    public SubentryNameManager (Context context) {
        DatabaseOpenHelper helper = EApplication.getInstance().getDatabaseHelper();
        if(helper != null){
            DaoMaster mDaoMaster = new DaoMaster(helper.getWritableDb());
            DaoSession daoSession = mDaoMaster.newSession();
            if(daoSession != null){
                subentryDao = daoSession.getSubentryNameBeanDao();
            }

        }
    }

    private static volatile SubentryNameManager instance;
    /**
     * Double-checked locking on the volatile field builds only one instance; the context matters
     * only on the first call, and later calls ignore their argument.
     */
    public static SubentryNameManager getInstance(Context context){
        if(instance == null){
            synchronized (SubentryNameManager.class){
                if(instance == null){
                    instance = new SubentryNameManager(context);
                }
            }
        }
        return instance;
    }

    public long countAll(){
        long ret = 0;
        if(subentryDao == null){
            return ret ;
        }
        List<SubentryNameBean> list = null;
        try{
            // Counts by loading every row and taking the list size. A failed query is printed and
            // reported as 0, the same as an empty table.
            Query<SubentryNameBean> query = subentryDao.queryBuilder().build();
            list = query.list();
        }catch(Exception e) {
            e.printStackTrace();
        }
        if(list != null && list.size() != 0) {
            ret = list.size();
        }else{
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--查询的用户不存在--无法更新其--setUserPath---");
        }

        return ret ;
    }

    public long saveAll(List<SubentryNameBean> list ){
        long ret = -1;
        if(list == null || list.size() < 1 ){
            return ret;
        }
        if(subentryDao == null){
            return ret;
        }
        // Inserts new keys and overwrites rows whose key already exists, all in one transaction;
        // any exception from it reaches the caller.
        subentryDao.insertOrReplaceInTx(list);

        return  1 ;
    }

    public List<SubentryNameBean> findByType(int type){
        // A negative type returns null without querying, and a type with no rows also returns null
        // rather than an empty list.
        if(type < 0){
            return null ;
        }
        if(subentryDao == null){
            return null;
        }

        Query<SubentryNameBean> query = subentryDao.queryBuilder().where(SubentryNameBeanDao.Properties.itemType.eq(type)).build();
        List<SubentryNameBean> list = query.list();
        if(list == null || list.size() == 0){
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--查询的用户不存在--无法更新其--setUserPath---");
            return null;
        }

        return list;
    }

    public long clearAll(){
        long ret = 0L;
        if(subentryDao == null){
            return ret;
        }
        String tableName = subentryDao.getTablename();
        if(TextUtils.isEmpty(tableName)){
            return ret;
        }
        // Deletes only when the DAO maps to this table and countAll finds rows, then returns 1. An
        // empty table or a name mismatch returns 0.
        if(!tableName.equals("SUBENTRY_NAME_BEAN")){
            return ret;
        }
        long nums = countAll();
        if(nums > 0L) {
            subentryDao.deleteAll();
            return 1L;
        }
        return ret;
    }
}
