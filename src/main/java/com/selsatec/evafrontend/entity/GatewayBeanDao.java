/*
 * Maps GatewayBean objects to rows of the GATEWAY_BEAN table through the greenDAO base class,
 * which calls these hooks whenever it saves or loads an entity. The row key is the string
 * deviceProductID held in column uid, not an SQLite row id. Writes go through bindValues, which
 * fills fourteen 1-based statement slots. Reads go through readEntity, which pulls the same
 * fourteen values from 0-based cursor columns starting at an offset. The column order in
 * Properties, createTable, both bindValues overloads and readEntity must stay identical, so any
 * added or moved column has to change in all five places.
 */
package com.selsatec.evafrontend.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GATEWAY_BEAN".
 */
public class GatewayBeanDao extends AbstractDao<GatewayBean, String> {

    /**
     * Must match the quoted table name written directly into the SQL of createTable and dropTable,
     * which do not use this constant.
     */
    public static final String TABLENAME = "GATEWAY_BEAN";

    /**
     * Properties of entity GatewayBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary key flag and column
         * name. The ordinal is the cursor column offset used by readEntity and one less than the
         * bind index used by bindValues. Only this property is flagged as the primary key.
         */
        public final static Property deviceProductID = new Property(0, String.class, "deviceProductID", true, "uid");
        public final static Property deviceSerialNum = new Property(1, String.class, "deviceSerialNum", false, "gid");
        public final static Property deviceName = new Property(2, String.class, "deviceName", false, "name");
        public final static Property deviceElecType = new Property(3, int.class, "deviceElecType", false, "type");
        public final static Property deviceStatus = new Property(4, int.class, "deviceStatus", false, "state");
        public final static Property serviceId = new Property(5, String.class, "serviceId", false, "serviceid");
        public final static Property protocolVersion = new Property(6, int.class, "protocolVersion", false, "version");
        public final static Property network = new Property(7, int.class, "network", false, "network");
        public final static Property networkInit = new Property(8, int.class, "networkInit", false, "network2");
        public final static Property deviceNameInit = new Property(9, String.class, "deviceNameInit", false, "name2");
        public final static Property deviceElecTypeInit = new Property(10, int.class, "deviceElecTypeInit", false, "type2");
        public final static Property protocolVersionInit = new Property(11, int.class, "protocolVersionInit", false, "version2");
        public final static Property deviceSerialNumInit = new Property(12, String.class, "deviceSerialNumInit", false, "gid2");
        /**
         * The column is named select, an SQL keyword; createTable quotes every column name, which
         * lets the keyword serve as one.
         */
        public final static Property isSelect = new Property(13, int.class, "isSelect", false, "select");
    }


    public GatewayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // while the table already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL columns match the int fields, which are always bound. The TEXT columns
        // without it match the String fields, which may be left unbound and stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GATEWAY_BEAN\" (" + //
                "\"uid\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: deviceProductID
                "\"gid\" TEXT," + // 1: deviceSerialNum
                "\"name\" TEXT," + // 2: deviceName
                "\"type\" INTEGER NOT NULL ," + // 3: deviceElecType
                "\"state\" INTEGER NOT NULL ," + // 4: deviceStatus
                "\"serviceid\" TEXT," + // 5: serviceId
                "\"version\" INTEGER NOT NULL ," + // 6: protocolVersion
                "\"network\" INTEGER NOT NULL ," + // 7: network
                "\"network2\" INTEGER NOT NULL ," + // 8: networkInit
                "\"name2\" TEXT," + // 9: deviceNameInit
                "\"type2\" INTEGER NOT NULL ," + // 10: deviceElecTypeInit
                "\"version2\" INTEGER NOT NULL ," + // 11: protocolVersionInit
                "\"gid2\" TEXT," + // 12: deviceSerialNumInit
                "\"select\" INTEGER NOT NULL );"); // 13: isSelect
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GATEWAY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GatewayBean entity) {
        // Clearing first matters because the nullable string slots below are skipped when their
        // value is null. Without the clear, such a slot could keep a value bound for an earlier
        // entity on the same statement instead of becoming NULL.
        stmt.clearBindings();
        // The key is bound without a null check, and uid is a NOT NULL primary key, so the entity
        // must carry a deviceProductID before it is saved.
        stmt.bindString(1, entity.getDeviceProductID());
 
        String deviceSerialNum = entity.getDeviceSerialNum();
        if (deviceSerialNum != null) {
            stmt.bindString(2, deviceSerialNum);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }
        // Primitive int fields are bound as longs and need no null check; they always fill their
        // NOT NULL columns, even when their value is zero.
        stmt.bindLong(4, entity.getDeviceElecType());
        stmt.bindLong(5, entity.getDeviceStatus());
 
        String serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindString(6, serviceId);
        }
        stmt.bindLong(7, entity.getProtocolVersion());
        stmt.bindLong(8, entity.getNetwork());
        stmt.bindLong(9, entity.getNetworkInit());
 
        String deviceNameInit = entity.getDeviceNameInit();
        if (deviceNameInit != null) {
            stmt.bindString(10, deviceNameInit);
        }
        stmt.bindLong(11, entity.getDeviceElecTypeInit());
        stmt.bindLong(12, entity.getProtocolVersionInit());
 
        String deviceSerialNumInit = entity.getDeviceSerialNumInit();
        if (deviceSerialNumInit != null) {
            stmt.bindString(13, deviceSerialNumInit);
        }
        stmt.bindLong(14, entity.getIsSelect());
    }

    /**
     * Does the same binding as the DatabaseStatement overload above, but for the plain Android
     * statement type. Edit the two together, or the two write paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GatewayBean entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getDeviceProductID());
 
        String deviceSerialNum = entity.getDeviceSerialNum();
        if (deviceSerialNum != null) {
            stmt.bindString(2, deviceSerialNum);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }
        stmt.bindLong(4, entity.getDeviceElecType());
        stmt.bindLong(5, entity.getDeviceStatus());
 
        String serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindString(6, serviceId);
        }
        stmt.bindLong(7, entity.getProtocolVersion());
        stmt.bindLong(8, entity.getNetwork());
        stmt.bindLong(9, entity.getNetworkInit());
 
        String deviceNameInit = entity.getDeviceNameInit();
        if (deviceNameInit != null) {
            stmt.bindString(10, deviceNameInit);
        }
        stmt.bindLong(11, entity.getDeviceElecTypeInit());
        stmt.bindLong(12, entity.getProtocolVersionInit());
 
        String deviceSerialNumInit = entity.getDeviceSerialNumInit();
        if (deviceSerialNumInit != null) {
            stmt.bindString(13, deviceSerialNumInit);
        }
        stmt.bindLong(14, entity.getIsSelect());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, so the offset alone locates it.
        return cursor.getString(offset + 0);
    }    

    @Override
    public void readEntity(Cursor cursor, GatewayBean entity, int offset) {
        // Indices here are 0-based cursor columns shifted by offset, while bindValues uses 1-based
        // slots. With offset 3, for example, deviceName is read from cursor column 5.
        entity.setDeviceProductID(cursor.getString(offset + 0));
        // String columns are checked with isNull and become null. The int columns below are read
        // directly, since the schema forbids NULL in them.
        entity.setDeviceSerialNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceElecType(cursor.getInt(offset + 3));
        entity.setDeviceStatus(cursor.getInt(offset + 4));
        entity.setServiceId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProtocolVersion(cursor.getInt(offset + 6));
        entity.setNetwork(cursor.getInt(offset + 7));
        entity.setNetworkInit(cursor.getInt(offset + 8));
        entity.setDeviceNameInit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceElecTypeInit(cursor.getInt(offset + 10));
        entity.setProtocolVersionInit(cursor.getInt(offset + 11));
        entity.setDeviceSerialNumInit(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsSelect(cursor.getInt(offset + 13));
     }
    
    @Override
    public GatewayBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        GatewayBean entity = new GatewayBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     

    @Override
    protected final String updateKeyAfterInsert(GatewayBean entity, long rowId) {
        // The row id SQLite assigns is ignored; the key stays the deviceProductID the entity
        // already had when it was inserted.
        return entity.getDeviceProductID();
    }
    
    @Override
    public String getKey(GatewayBean entity) {
        if(entity != null) {
            return entity.getDeviceProductID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GatewayBean entity) {
        // Every call throws, so callers must not use this check for GatewayBean; getKey reads the
        // key instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
