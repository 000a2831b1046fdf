/*
 * Gives one unit of work its own set of DAOs over the shared database. The constructor copies each
 * table's DaoConfig out of the map built by DaoMaster and gives the copy an identity scope of the
 * requested type. It then builds the DAO on that copy and registers it under its entity class, so
 * the inherited generic methods can find it. The getters return those same DAO instances for the
 * whole life of the session.
 */
package com.selsatec.evafrontend.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gatewayConfig;
    private final DaoConfig projectConfig;
    private final DaoConfig pushMessageConfig;
    private final DaoConfig stationConfig;
    private final DaoConfig subentryNameConfig;
    private final DaoConfig userConfig;

    private final GatewayBeanDao gatewayBeanDao;
    private final ProjectBeanDao projectBeanDao;
    private final PushMessageBeanDao pushMessageBeanDao;
    private final StationBeanDao stationBeanDao;
    private final SubentryNameBeanDao subentryNameBeanDao;
    private final UserBeanDao userBeanDao;

    /**
     * Precondition: daoConfigMap holds an entry for all six DAO classes, as DaoMaster's
     * constructor registers them. If one is missing, get returns null and the clone call throws a
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning means initIdentityScope acts only on this session's copy, so the master's map
        // and every other session keep their own caches. For example, two sessions that load the
        // same row get two separate objects.
        gatewayConfig = daoConfigMap.get(GatewayBeanDao.class).clone();
        gatewayConfig.initIdentityScope(type);

        projectConfig = daoConfigMap.get(ProjectBeanDao.class).clone();
        projectConfig.initIdentityScope(type);

        pushMessageConfig = daoConfigMap.get(PushMessageBeanDao.class).clone();
        pushMessageConfig.initIdentityScope(type);

        stationConfig = daoConfigMap.get(StationBeanDao.class).clone();
        stationConfig.initIdentityScope(type);

        subentryNameConfig = daoConfigMap.get(SubentryNameBeanDao.class).clone();
        subentryNameConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userConfig.initIdentityScope(type);

        gatewayBeanDao = new GatewayBeanDao(gatewayConfig, this);
        projectBeanDao = new ProjectBeanDao(projectConfig, this);
        pushMessageBeanDao = new PushMessageBeanDao(pushMessageConfig, this);
        stationBeanDao = new StationBeanDao(stationConfig, this);
        subentryNameBeanDao = new SubentryNameBeanDao(subentryNameConfig, this);
        userBeanDao = new UserBeanDao(userConfig, this);

        // registerDao keys on the entity class, not the DAO class, so a session call such as
        // insert(entity) picks the DAO from the object's class.
        registerDao(GatewayBean.class, gatewayBeanDao);
        registerDao(ProjectBean.class, projectBeanDao);
        registerDao(PushMessageBean.class, pushMessageBeanDao);
        registerDao(StationBean.class, stationBeanDao);
        registerDao(SubentryNameBean.class, subentryNameBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }

    public GatewayBeanDao getGatewayBeanDao() {
        return gatewayBeanDao;
    }

    public ProjectBeanDao getProjectBeanDao() {
        return projectBeanDao;
    }

    public PushMessageBeanDao getPushMessageBeanDao() {
        return pushMessageBeanDao;
    }

    public StationBeanDao getStationBeanDao() {
        return stationBeanDao;
    }

    public SubentryNameBeanDao getSubentryNameBeanDao() {
        return subentryNameBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }
}
