/*
 * Maps ProjectBean objects to and from the PROJECT_BEAN SQLite table for greenDAO, keyed by the
 * text column uid. The Properties ordinals, the column order in createTable, the 1-based parameter
 * indexes in bindValues and the cursor offsets in readEntity all describe the same fourteen
 * columns in one order. A column that is added or moved must therefore change all four in step.
 * AbstractDao calls bindValues when it writes a row and readKey or readEntity when it reads one.
 * The key always comes from the entity's uId rather than from SQLite's rowid.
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
 * DAO for table "PROJECT_BEAN".
*/
public class ProjectBeanDao extends AbstractDao<ProjectBean, String> {

    /**
     * Table name for raw queries; it has to match the name written into createTable and dropTable.
     */
    public static final String TABLENAME = "PROJECT_BEAN";

    /**
     * Properties of entity ProjectBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only uId sets the flag to true, which makes uid the key used by getKey and readKey.
         */
        public final static Property uIdProperty = new Property(0, String.class, "uId", true, "uid");
        public final static Property groupIdProperty = new Property(1, String.class, "groupID", false, "grid");
        public final static Property areaIdProperty = new Property(2, String.class, "areaID", false, "arid");
        public final static Property projectIdProperty = new Property(3, String.class, "projectID", false, "prid");
        public final static Property projectNameProperty = new Property(4, String.class, "projectName", false, "name");
        public final static Property createTimeProperty = new Property(5, String.class, "createTime", false, "ctime");
        /**
         * The int properties (node, authority, reserve, isSelect) map to INTEGER NOT NULL columns,
         * since a Java primitive cannot hold null.
         */
        public final static Property nodeProperty = new Property(6, int.class, "node", false, "nodes");
        public final static Property addressProperty = new Property(7, String.class, "address", false, "addr");
        public final static Property commentProperty = new Property(8, String.class, "comment", false, "comment");
        public final static Property creatorProperty = new Property(9, String.class, "creator", false, "creator");
        public final static Property authorityProperty = new Property(10, int.class, "authority", false, "auths");
        public final static Property authorizedTimeProperty = new Property(11, String.class, "authorizedTime", false, "authtime");
        public final static Property reserveProperty = new Property(12, int.class, "reserve", false, "reserve");
        public final static Property isSelectProperty = new Property(13, int.class, "isSelect", false, "selected");
    }


    /**
     * Built by the DaoSession, which passes in the DaoConfig prepared for this table.
     */
    public ProjectBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns here fixes the cursor positions readEntity uses: uid is position 0
        // and selected is position 13.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_BEAN\" (" + //
                "\"uid\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: uId
                "\"grid\" TEXT," + // 1: groupID
                "\"arid\" TEXT," + // 2: areaID
                "\"prid\" TEXT," + // 3: projectID
                "\"name\" TEXT," + // 4: projectName
                "\"ctime\" TEXT," + // 5: createTime
                "\"nodes\" INTEGER NOT NULL ," + // 6: node
                "\"addr\" TEXT," + // 7: address
                "\"comment\" TEXT," + // 8: comment
                "\"creator\" TEXT," + // 9: creator
                "\"auths\" INTEGER NOT NULL ," + // 10: authority
                "\"authtime\" TEXT," + // 11: authorizedTime
                "\"reserve\" INTEGER NOT NULL ," + // 12: reserve
                "\"selected\" INTEGER NOT NULL );"); // 13: isSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjectBean entity) {
        // The compiled statement is reused across entities, so clearing first leaves each null
        // field below unbound, which SQLite stores as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        // Parameter index is ordinal plus one, since SQLite parameters start at 1; uId is bound
        // with no null check, so a bean needs a non-null uId before it is saved, matching the NOT
        // NULL key.
        stmt.bindString(1, entity.getUId());
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(2, groupID);
        }
 
        String areaID = entity.getAreaID();
        if (areaID != null) {
            stmt.bindString(3, areaID);
        }
 
        String projectID = entity.getProjectID();
        if (projectID != null) {
            stmt.bindString(4, projectID);
        }
 
        // Example: projectName has ordinal 4, so it binds to parameter 5 and is read back from
        // offset + 4.
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(5, projectName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
        // Primitive fields are always bound, so a bean whose node was never set stores 0, not
        // NULL.
        stmt.bindLong(7, entity.getNode());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(9, comment);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(10, creator);
        }
        stmt.bindLong(11, entity.getAuthority());
 
        String authorizedTime = entity.getAuthorizedTime();
        if (authorizedTime != null) {
            stmt.bindString(12, authorizedTime);
        }
        stmt.bindLong(13, entity.getReserve());
        stmt.bindLong(14, entity.getIsSelect());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjectBean entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must stay identical whenever columns change.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUId());
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(2, groupID);
        }
 
        String areaID = entity.getAreaID();
        if (areaID != null) {
            stmt.bindString(3, areaID);
        }
 
        String projectID = entity.getProjectID();
        if (projectID != null) {
            stmt.bindString(4, projectID);
        }
 
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(5, projectName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
        stmt.bindLong(7, entity.getNode());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(9, comment);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(10, creator);
        }
        stmt.bindLong(11, entity.getAuthority());
 
        String authorizedTime = entity.getAuthorizedTime();
        if (authorizedTime != null) {
            stmt.bindString(12, authorizedTime);
        }
        stmt.bindLong(13, entity.getReserve());
        stmt.bindLong(14, entity.getIsSelect());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; with offset 5, for example, it reads
        // cursor column 5.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProjectBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        ProjectBean entity = new ProjectBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProjectBean entity, int offset) {
        // Text columns go through isNull so a stored NULL comes back as null; integer columns are
        // read directly because the schema forbids NULL there.
        entity.setUId(cursor.getString(offset + 0));
        entity.setGroupID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAreaID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProjectID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProjectName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNode(cursor.getInt(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setComment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreator(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthority(cursor.getInt(offset + 10));
        entity.setAuthorizedTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReserve(cursor.getInt(offset + 12));
        entity.setIsSelect(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ProjectBean entity, long rowId) {
        // The rowId from SQLite is ignored, because the key is the text uid that the caller
        // already set on the bean.
        return entity.getUId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ProjectBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ProjectBean entity) {
        // Always throws UnsupportedOperationException, so callers cannot use this to ask whether a
        // ProjectBean has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
