/*
 * Keeps user accounts in a local greenDAO table, looked up by the account string stored in userID.
 * One lazily created instance holds the DAO obtained from the application's database helper. When
 * no helper or session was available, the DAO is null and each data method returns null, 0 or -1
 * without touching storage. Reads take the last of several matching rows, while updates fetch the
 * single match, change it and write it back in a transaction. clearInstance drops the shared
 * instance so the next getInstance reopens the DAO.
 */
package com.selsatec.evafrontend.db;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.entity.DaoMaster;
import com.selsatec.evafrontend.entity.DaoSession;
import com.selsatec.evafrontend.entity.UserBean;
import com.selsatec.evafrontend.entity.UserBeanDao;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.Query;

public class UserManager {

    /**
     * Stays null if construction found no helper or session; every data method checks it at the
     * top.
     */
    private UserBeanDao userDao = null;
    public UserManager (Context context) {
        DatabaseOpenHelper helper = EApplication.getInstance().getDatabaseHelper();
        if(helper != null){
            DaoMaster mDaoMaster = new DaoMaster(helper.getWritableDb());
            DaoSession daoSession = mDaoMaster.newSession();
            if(daoSession != null){
                userDao = daoSession.getUserBeanDao();
            }

        }
    }

    private static volatile UserManager instance;
    /**
     * The context is only passed on when the first instance is created; later calls return that
     * same instance and ignore their argument.
     */
    public static UserManager getInstance(Context context){
        if(instance == null){
            synchronized (UserManager.class){
                if(instance == null){
                    instance = new UserManager(context);
                }
            }
        }
        return instance;
    }

    public long countAll(){
        long ret = 0;
        if(userDao == null){
            return ret ;
        }
        List<UserBean> list = null;
        try{
            // Loads all rows just to count them. An exception is printed and yields 0, which
            // cannot be told apart from an empty table.
            Query<UserBean> query = userDao.queryBuilder().build();
            list = query.list();
        }catch(Exception e) {
            e.printStackTrace();
        }
        if(list != null && list.size() >= 1) {
            ret = list.size();
        }else{
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--查询的用户不存在--无法更新其--setUserPath---");
        }

        return ret ;
    }

    public UserBean findByAccount(String account) {
        UserBean ret = null;
        if (userDao == null) {
            return ret;
        }

        if (TextUtils.isEmpty(account)) {
            return ret;
        }

        Query<UserBean> query = userDao.queryBuilder().where(UserBeanDao.Properties.userIDProperty.eq(account)).build();
        List<UserBean> list = query.list();
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        // 有多条匹配时取最后一条
        int pos = count - 1;
        // With three matches, count is 3 and pos is 2, the last row in query order. With no match,
        // pos is -1, but this guard skips the read.
        if (count > 0) {
            ret = list.get(pos);
        }

        return ret;
    }

    public String getPetNameByAccount(String account){
        if(userDao == null) {
            return null;
        }

        if(TextUtils.isEmpty(account)) {
            return null;
        }

        Query<UserBean> query = userDao.queryBuilder().where(UserBeanDao.Properties.userIDProperty.eq(account)).build();
        List<UserBean> list = query.list();
        int count = 0;
        if(list != null) {
            count = list.size();
        }
        int pos = count - 1;
        UserBean bean = null;
        if(count > 0) {
            bean = list.get(pos);
        }
        // Three outcomes: null for a missing DAO or an empty account, an empty string when no row
        // matches, otherwise the stored pet name, which may itself be null.
        return (bean == null ? "" : bean.getPetName());
    }

    public long clearAll(){
        long ret = 0L;
        if(userDao == null){
            return ret;
        }
        String tableName = userDao.getTablename();
        if(TextUtils.isEmpty(tableName)){
            return ret;
        }
        // Refuses to delete unless the DAO is bound to USER_BEAN. It returns 1 only after rows
        // were found and removed, and 0 for an empty table or any refusal.
        if(!tableName.equals("USER_BEAN")){
            return ret;
        }
        long nums = countAll();
        if(nums > 0L) {
            userDao.deleteAll();
            return 1L;
        }
        return ret;
    }

    public long saveUser(UserBean bean ){
        long ret = -1;
        if(bean == null){
            return ret;
        }
        if(userDao == null){
            return ret;
        }
        // Inserts the bean, or overwrites the row with the same key, in one transaction; any
        // exception propagates to the caller.
        userDao.insertOrReplaceInTx(bean);

        return  1 ;
    }

    public long updateUser(String account ,UserBean newBean ){
        long ret = -1;
        if(TextUtils.isEmpty(account)){
            return ret;
        }
        if(newBean == null){
            return ret;
        }
        if(userDao == null){
            return ret;
        }

        //更新所有值
        Query<UserBean> query = userDao.queryBuilder().where(UserBeanDao.Properties.userIDProperty.eq(account)).build();
        // unique() returns null when nothing matches and throws when more than one row shares the
        // account, unlike findByAccount, which picks the last match.
        UserBean org = query.unique();
        if(org == null){
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--查询的用户不存在--无法更新其--setUserPath---");
            return ret;
        }
        // Copies ten fields onto the stored row, userID included, so the account itself can
        // change. Fields not copied here keep their stored values, and updateInTx writes back the
        // row that was fetched.
        org.setUserID(newBean.getUserID());
        org.setPasswordMD5(newBean.getPasswordMD5());
        org.setPetName(newBean.getPetName());
        org.setSex(newBean.getSex());
        org.setBornData(newBean.getBornData());
        org.setEmail(newBean.getEmail());
        org.setTelephone(newBean.getTelephone());
        org.setCurrentAddress(newBean.getCurrentAddress());
        org.setComment(newBean.getComment());
        org.setUserPath(newBean.getUserPath());

        userDao.updateInTx(org);
        return 1L;
    }

    public void clearInstance(){
        if(instance != null ){
            // Only forgets the shared reference. Managers already handed out keep working, and the
            // next getInstance builds a new one against the current database helper.
            instance = null;
        }
    }

    public long setPasswordMD5(String account,String pwdMD5){
        long ret = -1;
        if(TextUtils.isEmpty(account) || TextUtils.isEmpty(pwdMD5)){
            return ret;
        }
        if(userDao == null){
            return ret;
        }

        Query<UserBean> query = userDao.queryBuilder().where(UserBeanDao.Properties.userIDProperty.eq(account)).build();
        UserBean org = query.unique();
        // A missing account returns -1 here, unlike the single-field setters that follow.
        if(org == null){
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--查询的用户不存在--无法更新其--setUserPath---");
            return ret;
        }
        org.setPasswordMD5(pwdMD5);
        userDao.updateInTx(org);

        return 1;
    }

    public long setPetName(String account,String petName){
        if(userDao == null ){
            return -1;
        }

        if(TextUtils.isEmpty(account) || TextUtils.isEmpty(petName) ){
            return -1;
        }

        Query<UserBean> query = userDao.queryBuilder().where(UserBeanDao.Properties.userIDProperty.eq(account)).build();
        UserBean org = query.unique();
        // Returns 1 even when no row matches the account; only the log records that nothing
        // changed. setComment, setTelephone, setEmail and setSex behave the same way.
        if(org == null){
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--查询的用户不存在--无法更新其nickname---");
        }else{
            org.setPetName(petName);
            userDao.updateInTx(org);
        }

        return 1L;
    }

    public long setComment(String account,String comment){
        if(userDao == null ){
            return -1;
        }

        if(TextUtils.isEmpty(account) || TextUtils.isEmpty(comment) ){
            return -1;
        }

        Query<UserBean> query = userDao.queryBuilder().where(UserBeanDao.Properties.userIDProperty.eq(account)).build();
        UserBean org = query.unique();
        if(org == null){
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--查询的用户不存在--无法更新其nickname---");
        }else{
            org.setComment(comment);
            userDao.updateInTx(org);
        }
        return 1L;
    }

    public long setTelephone(String account,String telephone){
        if(userDao == null ){
            return -1;
        }

        if(TextUtils.isEmpty(account) || TextUtils.isEmpty(telephone) ){
            return -1;
        }

        Query<UserBean> query = userDao.queryBuilder().where(UserBeanDao.Properties.userIDProperty.eq(account)).build();
        UserBean org = query.unique();
        if(org == null){
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--查询的用户不存在--无法更新其nickname---");
        }else{
            org.setTelephone(telephone);
            userDao.updateInTx(org);
        }
        return 1L;
    }

    public long setEmail(String account,String email){
        if(userDao == null ){
            return -1;
        }

        if(TextUtils.isEmpty(account) || TextUtils.isEmpty(email) ){
            return -1;
        }

        Query<UserBean> query = userDao.queryBuilder().where(UserBeanDao.Properties.userIDProperty.eq(account)).build();
        UserBean org = query.unique();
        if(org == null){
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--查询的用户不存在--无法更新其nickname---");
        }else{
            org.setEmail(email);
            userDao.updateInTx(org);
        }
        return 1L;
    }

    public long setSex(String account,int sex){
        if(userDao == null ){
            return -1;
        }

        // Any non-negative sex value is accepted, 0 included; a negative value returns -1 before
        // any query.
        if(TextUtils.isEmpty(account) || sex < 0 ){
            return -1;
        }

        Query<UserBean> query = userDao.queryBuilder().where(UserBeanDao.Properties.userIDProperty.eq(account)).build();
        UserBean org = query.unique();
        if(org == null){
            LogUtils.logInfo(LogUtils.getCallerInfo(),"--查询的用户不存在--无法更新其nickname---");
        }else{
            org.setSex(sex);
            userDao.updateInTx(org);
        }
        return 1L;
    }
}
