/*
 * Defines the greenDAO schema for six entity tables and the helpers that open the database with
 * it. The constructor registers one DAO class per table, so AbstractDaoMaster fills daoConfigMap,
 * and each newSession call hands that map and the shared db to a new DaoSession. OpenHelper
 * creates every table when Android reports a fresh database. DevOpenHelper rebuilds the tables on
 * a version change by dropping all of them and then recreating them.
 */
package com.selsatec.evafrontend.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this number triggers onUpgrade in DevOpenHelper, which drops and recreates
     * every table, so all stored rows are lost on upgrade.
     */
    public static final int SCHEMA_VERSION = 4;

    /**
     * Forwards ifNotExists unchanged to each DAO; onCreate passes false because the database is
     * new at that point.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        GatewayBeanDao.createTable(db, ifNotExists);
        ProjectBeanDao.createTable(db, ifNotExists);
        PushMessageBeanDao.createTable(db, ifNotExists);
        StationBeanDao.createTable(db, ifNotExists);
        SubentryNameBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
    }

    /**
     * DevOpenHelper passes true, so a table missing from the old schema does not stop the other
     * tables from being dropped.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        GatewayBeanDao.dropTable(db, ifExists);
        ProjectBeanDao.dropTable(db, ifExists);
        PushMessageBeanDao.dropTable(db, ifExists);
        StationBeanDao.dropTable(db, ifExists);
        SubentryNameBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
    }

    /**
     * Each DAO class registered here gets a DaoConfig in daoConfigMap, and DaoSession looks each
     * one up by class. A DAO that is added to the session but not registered here makes its lookup
     * return null.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GatewayBeanDao.class);
        registerDaoClass(ProjectBeanDao.class);
        registerDaoClass(PushMessageBeanDao.class);
        registerDaoClass(StationBeanDao.class);
        registerDaoClass(SubentryNameBeanDao.class);
        registerDaoClass(UserBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper{

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Example: a stored version of 3 opened with SCHEMA_VERSION 4 arrives here with
            // oldVersion 3 and newVersion 4. The drop must come first because onCreate creates
            // tables with ifNotExists set to false.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }

    }

}
