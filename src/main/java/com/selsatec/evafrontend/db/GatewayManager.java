/*
 * Wraps the greenDAO access for gateway rows behind a lazily created shared instance, with lookup,
 * insert-or-replace, update and delete by device product id. The constructor fetches the DAO once
 * from the application's database helper. If there is no helper, the field stays null and every
 * method returns its fallback instead of querying. Insert and update report -1 for rejected input
 * or no DAO, count and delete report 0 when there is nothing to act on, and otherwise the result
 * is 1.
 */
package com.selsatec.evafrontend.db;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.entity.DaoMaster;
import com.selsatec.evafrontend.entity.DaoSession;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.GatewayBeanDao;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class GatewayManager {

    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
     * built manager.
     */
    private static volatile GatewayManager instance;

    /**
     * Stays null when the application has no database helper, and each method checks it first.
     */
    private GatewayBeanDao gatewayDao = null;

    /**
     * Uses double-checked locking: the lock is taken only while the instance is still null, and
     * the second check stops two racing threads from both building one. Once the instance exists,
     * the context passed on later calls has no effect.
     */
    public static GatewayManager getInstance(Context context){
        if(instance==null){
            synchronized (GatewayManager.class){
                if(instance==null)
                    instance=new GatewayManager(context);
            }
        }
        return instance;
    }


    public GatewayManager(Context context){
        DatabaseOpenHelper helper = EApplication.getInstance().getDatabaseHelper();
        if(helper!=null){
            DaoMaster daoMaster=new DaoMaster(helper.getWritableDb());
            DaoSession daoSession=daoMaster.newSession();
            if(daoSession!=null){
                gatewayDao=daoSession.getGatewayBeanDao();
            }
        }
    }

    /**
     * Returns the last element of the matching list, or null for an empty id, no DAO or no match.
     * With three matching rows, size 3 gives position 2. No ordering is set, so "last" follows the
     * order the database returns.
     */
    public GatewayBean getLatestBean(String deviceProductId){
        if(gatewayDao==null||TextUtils.isEmpty(deviceProductId))
            return  null;
        GatewayBean bean=null;
        QueryBuilder<GatewayBean> queryBuilder=gatewayDao.queryBuilder();
        queryBuilder.where(GatewayBeanDao.Properties.deviceProductID.eq(deviceProductId));
        Query<GatewayBean>query=queryBuilder.build();
        List<GatewayBean>gatewayBeanList=query.list();
        int size=gatewayBeanList==null?0:gatewayBeanList.size();
        int position=size-1;
        if(size>0){
            bean=gatewayBeanList.get(position);
        }
        return  bean;
    }

    /**
     * Runs an insert-or-replace in its own transaction, so a bean whose key already exists
     * overwrites that row.
     */
    public long insertBean(GatewayBean bean){
        if(bean==null)
            return -1;
        if(gatewayDao==null)
            return -1;
        gatewayDao.insertOrReplaceInTx(bean);
        return 1;
    }

    /**
     * Counts by loading every row rather than running a count query. A failing query is caught and
     * printed, and then counts as 0.
     */
    public long count(){
        if(gatewayDao==null)
            return  0;
        List<GatewayBean> list=null;
        try {
            list=gatewayDao.queryBuilder().build().list();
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
     * Does the same as insertBean for a whole list in one transaction; a null or empty list
     * returns -1.
     */
    public long insertBeans(List<GatewayBean>list){
        if(list==null||list.size()<1)
            return -1;
        if(gatewayDao==null)
            return  -1;
        gatewayDao.insertOrReplaceInTx(list);
        return  1;
    }
    /**
     * Renames only the first row whose stored id equals the argument exactly. Returns 1 even when
     * no row matched, and -1 only for an empty id, a missing DAO or a null list.
     */
    public long updateDeviceName(String deviceProductId,String deviceName){
        if(TextUtils.isEmpty(deviceProductId))
            return -1;
        if(gatewayDao==null)
            return -1;
        QueryBuilder<GatewayBean> queryBuilder=gatewayDao.queryBuilder();
        queryBuilder.where(GatewayBeanDao.Properties.deviceProductID.eq(String.valueOf(deviceProductId)));
        Query<GatewayBean>query=queryBuilder.build();
        List<GatewayBean>list=query.list();
        if(list==null)
            return  -1;

        if(list!=null){
            for(GatewayBean bean:list){
                if(bean==null)
                    continue;
                String dptd=bean.getDeviceProductID();
                if(TextUtils.isEmpty(dptd)){
                    continue;
                }
                if(deviceProductId.equals(dptd)){
                    bean.setDeviceName(deviceName);
                    gatewayDao.updateInTx(bean);
                    break;
                }
            }
        }
        return 1L;
    }

    /**
     * Overwrites the last matching row (picked the same way as in getLatestBean) with the
     * argument's name, electrical type, protocol version, network, serial number and selection
     * flag, and fills the Init fields from the argument too. Returns 1 even when no row matched.
     */
    public long updateBean(String deviceProductId,GatewayBean latestBean){
        if(TextUtils.isEmpty(deviceProductId)||latestBean==null)
            return -1;
        if(gatewayDao==null)
            return -1;
        QueryBuilder<GatewayBean> queryBuilder=gatewayDao.queryBuilder();
        queryBuilder.where(GatewayBeanDao.Properties.deviceProductID.eq(String.valueOf(deviceProductId)));
        Query<GatewayBean>query=queryBuilder.build();
        List<GatewayBean>list=query.list();
        if(list==null)
            return  -1;
        long size=list==null?0:list.size();
        GatewayBean bean=null;
        if(size>0){
            bean=list.get((int) (size-1));
            if(bean!=null){
                bean.setDeviceName(latestBean.getDeviceName());
                bean.setDeviceElecType(latestBean.getDeviceElecType());
                bean.setProtocolVersion(latestBean.getProtocolVersion());
                bean.setNetwork(latestBean.getNetwork());
                bean.setDeviceSerialNum(latestBean.getDeviceSerialNum());
                bean.setIsSelect(latestBean.getIsSelect());
                bean.setDeviceNameInit(latestBean.getDeviceName());
                bean.setDeviceElecTypeInit(latestBean.getDeviceElecType());
                bean.setProtocolVersionInit(latestBean.getProtocolVersion());
                bean.setDeviceSerialNumInit(latestBean.getDeviceSerialNum());
                bean.setNetworkInit(latestBean.getNetworkInit());
            }
            gatewayDao.updateInTx(bean);
        }
        return 1;
    }

    /**
     * Logs each row with this exact id, then deletes them all in one transaction. Returns 0 for no
     * DAO, an empty id or no match, and 1 otherwise.
     */
    public long deleteByProductId(String deviceProductId){
        if(gatewayDao==null)
            return 0;
        if(TextUtils.isEmpty(deviceProductId)) {
            return 0;
        }
        QueryBuilder<GatewayBean>queryBuilder=gatewayDao.queryBuilder();
        queryBuilder.where(GatewayBeanDao.Properties.deviceProductID.eq(deviceProductId));
        Query<GatewayBean>query=queryBuilder.build();
        List<GatewayBean>list=query.list();
        if(list==null||list.size()==0){
            return 0;
        }
        for(GatewayBean bean:list){
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印删除的数据-->bean="+bean.toString());
        }
        gatewayDao.deleteInTx(list);
        return 1L;
    }

    /**
     * Returns 1 only when count() found rows and the table was then cleared. An empty table
     * returns 0 without issuing a delete.
     */
    public long deleteAll(){
        if(gatewayDao==null)
            return 0;
        String tabName=gatewayDao.getTablename();
        if(TextUtils.isEmpty(tabName))
            return 0;
        long count=count();
        if(count>0){
            gatewayDao.deleteAll();
            return 1;
        }
        return 0;
    }

}
