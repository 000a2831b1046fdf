/*
 * Stores greenDAO project rows and their "selected" flag behind a lazily created shared instance.
 * Rows are grouped by a node value; the code filters on 0 and 2. Callers read the selected row of
 * a node, flag one row as selected, or move the selection to the row with a given uId. The DAO
 * comes from the application's database helper; if it is missing, every method returns null, 0 or
 * -1 without querying.
 */
package com.selsatec.evafrontend.db;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.entity.DaoMaster;
import com.selsatec.evafrontend.entity.DaoSession;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.ProjectBeanDao;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class ProjectManager {

    private static volatile ProjectManager instance;

    private ProjectBeanDao projectDao = null;

    public static ProjectManager getInstance(Context context){
        if(instance==null){
            synchronized (ProjectManager.class){
                if(instance==null)
                    instance=new ProjectManager(context);
            }
        }
        return instance;
    }


    public ProjectManager(Context context){
        DatabaseOpenHelper helper = EApplication.getInstance().getDatabaseHelper();
        if(helper!=null){
            DaoMaster daoMaster=new DaoMaster(helper.getWritableDb());
            DaoSession daoSession=daoMaster.newSession();
            if(daoSession!=null){
                projectDao=daoSession.getProjectBeanDao();
            }
        }
    }

    /**
     * Returns the last row with isSelect 1 and the given node, or null if there is none. Both
     * branches run the same query, so any node value is accepted. If several rows are flagged, the
     * last one in result order wins.
     */
    public ProjectBean getLatestProject(int node){
        if(projectDao==null)
            return null;

        ProjectBean bean=null;
        List<ProjectBean>projectBeanList=null;
        if(node==2) {
            projectBeanList=projectDao.queryBuilder().where(ProjectBeanDao.Properties.isSelectProperty.eq(1)).where(ProjectBeanDao.Properties.nodeProperty.eq(node)).build().list();
        }else{
            projectBeanList=projectDao.queryBuilder().where(ProjectBeanDao.Properties.isSelectProperty.eq(1)).where(ProjectBeanDao.Properties.nodeProperty.eq(node)).build().list();
        }
        int size=projectBeanList==null?0:projectBeanList.size();
        int position=size-1;
        if(size>0){
            bean=projectBeanList.get(position);
        }
        return  bean;
    }

    /**
     * Accepts only node 0 or 2. Sets isSelect 1 on the first row of that node and leaves the flags
     * of other rows as they were. Returns 1 even when the node has no rows.
     */
    public long selectProject(int type) {
        if(projectDao==null||(type!=0&&type!=2)){
            return -1;
        }
        List<ProjectBean> list=null;
        if(type==2){
            list=projectDao.queryBuilder().where(ProjectBeanDao.Properties.nodeProperty.eq(String.valueOf(type))).build().list();
        }else{
            list=projectDao.queryBuilder().where(ProjectBeanDao.Properties.nodeProperty.eq(String.valueOf(type))).build().list();
        }
        long size=list==null?0:list.size();
        if(size>0){
            ProjectBean bean=list.get(0);
            bean.setIsSelect(1);
            projectDao.updateInTx(bean);
        }
        return 1;
    }

    /**
     * Loads every row to count them; a failing query is printed and counts as 0.
     */
    public long count(){
        if(projectDao==null){
            return 0;
        }
        List<ProjectBean> list=null;
        try {
            list=projectDao.queryBuilder().build().list();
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
     * Runs an insert-or-replace of the whole list in one transaction; a null or empty list returns
     * -1.
     */
    public long insertProjects(List<ProjectBean> projectList) {
        if(projectList==null||projectList.size()<1){
            return -1;
        }
        if(projectDao==null)
            return -1;
        projectDao.insertOrReplaceInTx(projectList);
        return 1;
    }

    public List<ProjectBean> getProjectsByType(int type){
        if(projectDao==null)
            return null;
        List<ProjectBean> projectBeanList=null;
        if(type==2) {
            projectBeanList=projectDao.queryBuilder().where(ProjectBeanDao.Properties.nodeProperty.eq(type)).build().list();
        }else{
            projectBeanList=projectDao.queryBuilder().where(ProjectBeanDao.Properties.nodeProperty.eq(type)).build().list();
        }
        return projectBeanList;
    }

    /**
     * Deletes all node-0 rows in one transaction. Returns 0 when there were none, and 1 otherwise.
     */
    public long deleteByTypeZero(){
        if(projectDao==null) {
            return 0;
        }
        List<ProjectBean> projectBeanList=projectDao.queryBuilder().where(ProjectBeanDao.Properties.nodeProperty.eq(0)).build().list();
        if(projectBeanList==null||projectBeanList.size()==0){
            return 0;
        }
        projectDao.deleteInTx(projectBeanList);
        return 1L;
    }
    /**
     * Does the same as deleteByTypeZero, but for node-2 rows.
     */
    public long deleteByTypeTwo(){
        if(projectDao==null) {
            return 0;
        }
        List<ProjectBean> projectBeanList=projectDao.queryBuilder().where(ProjectBeanDao.Properties.nodeProperty.eq(2)).build().list();
        if(projectBeanList==null||projectBeanList.size()==0){
            return 0;
        }
        projectDao.deleteInTx(projectBeanList);
        return 1L;
    }

    /**
     * Matches the argument against the group id column, only among node-0 rows. Returns null for
     * an empty argument or no DAO.
     */
    public List<ProjectBean> getProjectsByUId(String uId) {
        if(projectDao==null||TextUtils.isEmpty(uId))
            return  null;
        QueryBuilder<ProjectBean> queryBuilder=projectDao.queryBuilder();
        queryBuilder.where(ProjectBeanDao.Properties.groupIdProperty.eq(uId)).where(ProjectBeanDao.Properties.nodeProperty.eq(0));
        Query<ProjectBean>query=queryBuilder.build();
        List<ProjectBean>list=query.list();
        return  list;
    }

    /**
     * Makes the selection exclusive within one node. The row whose uId equals the argument gets
     * isSelect 1, every other row with a non-empty uId gets 0, and rows with an empty uId keep
     * their flag. With rows A, B and C and the argument "B", the flags become 0, 1, 0. If nothing
     * matches, all those rows get 0. The whole list is written back in one transaction.
     */
    public long updateSelection(String uId,int selectType) {
        if(projectDao==null||TextUtils.isEmpty(uId))
            return -1;
        List<ProjectBean>list=null;
        if(selectType==2){
            list=projectDao.queryBuilder().where(ProjectBeanDao.Properties.nodeProperty.eq(String.valueOf(selectType))).build().list();
        }else{
            list=projectDao.queryBuilder().where(ProjectBeanDao.Properties.nodeProperty.eq(String.valueOf(selectType))).build().list();
        }
        if(list==null)
            return  -1;
        if(list!=null){
            for(ProjectBean bean:list){
                if(bean==null)
                    continue;
                String s_uid=bean.getuId();
                if(TextUtils.isEmpty(s_uid)){
                    continue;
                }
                if(uId.equals(s_uid)){
                    bean.setIsSelect(1);
                }else{
                    bean.setIsSelect(0);
                }
            }
        }
        projectDao.updateInTx(list);
        return 1;
    }

    /**
     * Returns 1 only when count() found rows and the table was cleared; an empty table returns 0
     * without a delete.
     */
    public long deleteAll(){
        if(projectDao==null)
            return 0;
        String tabName=projectDao.getTablename();
        if(TextUtils.isEmpty(tabName))
            return 0;
        long count=count();
        if(count>0){
            projectDao.deleteAll();
            return 1;
        }
        return 0;
    }
}
