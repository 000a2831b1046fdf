/*
 * Stores push message rows through greenDAO behind a lazily created shared instance, offering
 * counting, insert-or-replace of one or many messages, and clearing the table. When the
 * application has no database helper, the DAO stays null and every method returns 0 or -1 without
 * touching the database.
 */
package com.selsatec.evafrontend.db;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.entity.DaoMaster;
import com.selsatec.evafrontend.entity.DaoSession;
import com.selsatec.evafrontend.entity.PushMessageBean;
import com.selsatec.evafrontend.entity.PushMessageBeanDao;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class PushMessageManager {

    private static volatile PushMessageManager instance;

    private PushMessageBeanDao pushMessageDao = null;

    public static PushMessageManager getInstance(Context context){
        if(instance==null){
            synchronized (PushMessageManager.class){
                if(instance==null)
                    instance=new PushMessageManager(context);
            }
        }
        return instance;
    }


    public PushMessageManager(Context context){
        DatabaseOpenHelper helper = EApplication.getInstance().getDatabaseHelper();
        if(helper!=null){
            DaoMaster daoMaster=new DaoMaster(helper.getWritableDb());
            DaoSession daoSession=daoMaster.newSession();
            if(daoSession!=null){
                pushMessageDao=daoSession.getPushMessageBeanDao();
            }
        }
    }

    /**
     * Loads every row to count them; a failing query is caught, printed and counted as 0.
     */
    public long count(){
        if(pushMessageDao==null)
            return  0;
        List<PushMessageBean> list=null;
        try {
            list=pushMessageDao.queryBuilder().build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(list==null||list.size()==0){
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--查询的用户不存在--无法更新其--setUserPath---");
            return  0;
        }
        return  list.size();
    }

    /**
     * A message whose key already exists replaces the stored row; returns -1 for a null message or
     * no DAO.
     */
    public long insertMessage(PushMessageBean originBean){
        if(originBean==null)
            return  -1;
        if(pushMessageDao==null)
            return  -1;
        pushMessageDao.insertOrReplaceInTx(originBean);
        return  1;
    }
    /**
     * A null or empty list returns -1; otherwise all messages are inserted or replaced in one
     * transaction.
     */
    public long insertMessages(List<PushMessageBean> originList) {
        if(originList==null||originList.size()<1){
            return -1;
        }
        if(pushMessageDao==null)
            return -1;
        pushMessageDao.insertOrReplaceInTx(originList);
        return 1;
    }


    public long deleteAll(){
        if(pushMessageDao==null)
            return 0;
        String tabName=pushMessageDao.getTablename();
        if(TextUtils.isEmpty(tabName))
            return 0;
        // Clears the table only when the DAO reports exactly this table name and count() finds at
        // least one row. Returns 1 after clearing, and 0 otherwise.
        if(!tabName.equals("PUSH_MESSAGE_BEAN"))
            return 0;
        long count=count();
        if(count>0){
            pushMessageDao.deleteAll();
            return 1;
        }
        return 0;
    }
}
