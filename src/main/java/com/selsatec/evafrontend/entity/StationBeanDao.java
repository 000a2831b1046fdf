/*
 * Maps StationBean objects to rows of the STATION_BEAN SQLite table for greenDAO, keyed by the
 * string stationID stored in the "uid" column. createTable and dropTable manage the schema.
 * Properties gives each field's position, Java type and column name. bindValues copies an entity
 * into a prepared statement for insert or update, and readEntity fills an entity back from a
 * cursor row. All of them share one column order: property ordinal n is cursor column offset+n and
 * statement parameter n+1, so adding or moving a column means changing every method together.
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
 * The String key type matches the TEXT primary key, so entities are identified by stationID and
 * never by SQLite's numeric rowid.
 */
public class StationBeanDao extends AbstractDao<StationBean ,String> {
    public static final String TABLENAME = "STATION_BEAN";

    /**
     * Properties of entity StationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property lists ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal must equal the column's position in createTable and the index readEntity
         * uses.
         */
        public final static Property result = new Property(0, int.class, "result", false, "RESULT");
        public final static Property userData = new Property(1, int.class, "userData", false, "USER_DATA");
        public final static Property desc = new Property(2, String.class, "desc", false, "DESC");
        /**
         * Only stationID is flagged as key, and it lives in the "uid" column, so a query built on
         * Properties.stationID compares against uid.
         */
        public final static Property stationID = new Property(3, String.class, "stationID", true, "uid");
        public final static Property projectID = new Property(4, String.class, "projectID", false, "pid");
        public final static Property stationName = new Property(5, String.class, "stationName", false, "name");
        public final static Property comment = new Property(6, String.class, "comment", false, "comments");
        public final static Property stationPath = new Property(7, String.class, "stationPath", false, "spath");
        public final static Property stationAddress = new Property(8, String.class, "stationAddress", false, "addr");
        public final static Property stationElectricType = new Property(9, int.class, "stationElectricType", false, "electrictype");
        public final static Property language = new Property(10, int.class, "language", false, "lang");
        public final static Property electricIndustry = new Property(11, int.class, "electricIndustry", false, "industry");
        public final static Property structureArea = new Property(12, String.class, "structureArea", false, "area");
        public final static Property startAnalyze = new Property(13, int.class, "startAnalyze", false, "startanalyze");
        public final static Property haveCoilIn = new Property(14, double.class, "haveCoilIn", false, "mask1");
        public final static Property carbonCoefficient = new Property(15, float.class, "carbonCoefficient", false, "carbon");
        public final static Property longitude = new Property(16, double.class, "longitude", false, "long");
        public final static Property latitude = new Property(17, double.class, "latitude", false, "lati");
        public final static Property authority = new Property(18, int.class, "authority", false, "auths");
        public final static Property areaID = new Property(19, String.class, "areaID", false, "areaId");
        public final static Property haveSafety = new Property(20, double.class, "haveSafety", false, "mask2");
        public final static Property procotolAnalyze = new Property(21, int.class, "procotolAnalyze", false, "dataanalyze");
    }

    /**
     * Both arguments go straight to AbstractDao; nothing else is set up here.
     */
    public StationBeanDao(DaoConfig config, DaoSession daoSession){
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "STATION_BEAN"
        // (...), so running it against an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns that back Java primitives are NOT NULL because those fields can never be null,
        // while every TEXT column except uid accepts NULL; the order written here fixes the
        // indices used by bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"STATION_BEAN\" (" + //
                "\"RESULT\" INTEGER NOT NULL ," + // 0: result
                "\"USER_DATA\" INTEGER NOT NULL ," + // 1: userData
                "\"DESC\" TEXT," + // 2: desc
                "\"uid\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 3: stationID
                "\"pid\" TEXT," + // 4: projectID
                "\"name\" TEXT," + // 5: stationName
                "\"comments\" TEXT," + // 6: comment
                "\"spath\" TEXT," + // 7: stationPath
                "\"addr\" TEXT," + // 8: stationAddress
                "\"electrictype\" INTEGER NOT NULL ," + // 9: stationElectricType
                "\"lang\" INTEGER NOT NULL ," + // 10: language
                "\"industry\" INTEGER NOT NULL ," + // 11: electricIndustry
                "\"area\" TEXT," + // 12: structureArea
                "\"startanalyze\" INTEGER NOT NULL ," + // 13: startAnalyze
                "\"mask1\" REAL NOT NULL ," + // 14: haveCoilIn
                "\"carbon\" REAL NOT NULL ," + // 15: carbonCoefficient
                "\"long\" REAL NOT NULL ," + // 16: longitude
                "\"lati\" REAL NOT NULL ," + // 17: latitude
                "\"auths\" INTEGER NOT NULL ," + // 18: authority
                "\"areaId\" TEXT," + // 19: areaID
                "\"mask2\" REAL NOT NULL ," + // 20: haveSafety
                "\"dataanalyze\" INTEGER NOT NULL );"); // 21: procotolAnalyze
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATION_BEAN\"";
        db.execSQL(sql);
    }
    /**
     * Statement parameters are 1-based, one above the property ordinal: stationID has ordinal 3
     * and is bound at index 4, and procotolAnalyze (ordinal 21) at index 22.
     */
    protected final void bindValues(DatabaseStatement stmt, StationBean entity) {
        // Null strings are skipped rather than bound, so clearing first is what turns them into
        // SQL NULL; without it a reused statement would keep the previous entity's value in that
        // slot.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getResult());
        stmt.bindLong(2, entity.getUserData());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        // The key is bound with no null check, matching its NOT NULL column, so stationID must be
        // set before the entity is saved.
        stmt.bindString(4, entity.getStationID());
 
        String projectID = entity.getProjectID();
        if (projectID != null) {
            stmt.bindString(5, projectID);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(6, stationName);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }
 
        String stationPath = entity.getStationPath();
        if (stationPath != null) {
            stmt.bindString(8, stationPath);
        }
 
        String stationAddress = entity.getStationAddress();
        if (stationAddress != null) {
            stmt.bindString(9, stationAddress);
        }
        stmt.bindLong(10, entity.getStationElectricType());
        stmt.bindLong(11, entity.getLanguage());
        stmt.bindLong(12, entity.getElectricIndustry());
 
        String structureArea = entity.getStructureArea();
        if (structureArea != null) {
            stmt.bindString(13, structureArea);
        }
        stmt.bindLong(14, entity.getStartAnalyze());
        stmt.bindDouble(15, entity.getHaveCoilIn());
        // The float carbonCoefficient widens to double for its REAL column.
        stmt.bindDouble(16, entity.getCarbonCoefficient());
        stmt.bindDouble(17, entity.getLongitude());
        stmt.bindDouble(18, entity.getLatitude());
        stmt.bindLong(19, entity.getAuthority());
 
        String areaID = entity.getAreaID();
        if (areaID != null) {
            stmt.bindString(20, areaID);
        }
        stmt.bindDouble(21, entity.getHaveSafety());
        stmt.bindLong(22, entity.getProcotolAnalyze());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StationBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getResult());
        stmt.bindLong(2, entity.getUserData());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        stmt.bindString(4, entity.getStationID());
 
        String projectID = entity.getProjectID();
        if (projectID != null) {
            stmt.bindString(5, projectID);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(6, stationName);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }
 
        String stationPath = entity.getStationPath();
        if (stationPath != null) {
            stmt.bindString(8, stationPath);
        }
 
        String stationAddress = entity.getStationAddress();
        if (stationAddress != null) {
            stmt.bindString(9, stationAddress);
        }
        stmt.bindLong(10, entity.getStationElectricType());
        stmt.bindLong(11, entity.getLanguage());
        stmt.bindLong(12, entity.getElectricIndustry());
 
        String structureArea = entity.getStructureArea();
        if (structureArea != null) {
            stmt.bindString(13, structureArea);
        }
        stmt.bindLong(14, entity.getStartAnalyze());
        stmt.bindDouble(15, entity.getHaveCoilIn());
        stmt.bindDouble(16, entity.getCarbonCoefficient());
        stmt.bindDouble(17, entity.getLongitude());
        stmt.bindDouble(18, entity.getLatitude());
        stmt.bindLong(19, entity.getAuthority());
 
        String areaID = entity.getAreaID();
        if (areaID != null) {
            stmt.bindString(20, areaID);
        }
        stmt.bindDouble(21, entity.getHaveSafety());
        stmt.bindLong(22, entity.getProcotolAnalyze());
    }

    @SuppressWarnings("unchecked")
    public String readKey(Cursor cursor, int offset) {
        // The key is the fourth column, so it is read at offset+3; offset lets the entity's
        // columns start later in a cursor that joins other columns in front.
        return cursor.getString(offset + 3);
    }

    @SuppressWarnings("unchecked")
    public boolean hasKey(StationBean entity) {
        // Always throws UnsupportedOperationException, so callers cannot use it to choose between
        // insert and update for this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks StationBean as updateable for AbstractDao; together with updateKeyAfterInsert
        // below, an insert leaves the string key as it was.
        return true;
    }

    /** @inheritdoc */
    @Override
    public StationBean readEntity(Cursor cursor, int offset) {
        // Builds an empty StationBean with the no-argument constructor and leaves all column
        // reading to the overload below.
        StationBean entity = new StationBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StationBean entity, int offset) {
        // Reads columns offset+0 through offset+21 in ordinal order; each nullable TEXT column is
        // checked with isNull first, so a NULL column leaves the field null instead of being read
        // as a string.
        entity.setResult(cursor.getInt(offset + 0));
        entity.setUserData(cursor.getInt(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStationID(cursor.getString(offset + 3));
        entity.setProjectID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStationName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStationPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStationAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStationElectricType(cursor.getInt(offset + 9));
        entity.setLanguage(cursor.getInt(offset + 10));
        entity.setElectricIndustry(cursor.getInt(offset + 11));
        entity.setStructureArea(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStartAnalyze(cursor.getInt(offset + 13));
        entity.setHaveCoilIn(cursor.getDouble(offset + 14));
        // The REAL value comes back through getFloat, keeping only float precision to match the
        // entity's field.
        entity.setCarbonCoefficient(cursor.getFloat(offset + 15));
        entity.setLongitude(cursor.getDouble(offset + 16));
        entity.setLatitude(cursor.getDouble(offset + 17));
        entity.setAuthority(cursor.getInt(offset + 18));
        entity.setAreaID(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHaveSafety(cursor.getDouble(offset + 20));
        entity.setProcotolAnalyze(cursor.getInt(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(StationBean entity, long rowId) {
        // The key is the entity's own stationID rather than SQLite's rowId, so after an insert it
        // is returned unchanged and rowId is ignored.
        return entity.getStationID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(StationBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getStationID();
        } else {
            return null;
        }
    }

}
