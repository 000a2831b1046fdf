/*
 * Maps PushMessageBean objects to and from the PUSH_MESSAGE_BEAN SQLite table for greenDAO, keyed
 * by the text column noteid, which is third in column order rather than first. The Properties
 * ordinals, createTable's column order, the 1-based indexes in bindValues and the offsets in
 * readEntity all follow the same nine-column order. The two-argument readEntity builds the bean
 * through its nine-argument constructor, so that constructor's parameter order is tied to the
 * columns as well. Keys always come from the entity's noteId, not from SQLite's rowid.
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
 * DAO for table "PUSH_MESSAGE_BEAN".
*/
public class PushMessageBeanDao extends AbstractDao<PushMessageBean, String> {

    /**
     * Has to match the table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "PUSH_MESSAGE_BEAN";

    /**
     * Properties of entity PushMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Column names here, such as msgtype and msgstatus, are separate from the JSON names Gson
         * uses on PushMessageBean, so renaming one side leaves the other unchanged.
         */
        public final static Property megTypeProperty = new Property(0, int.class, "megType", false, "msgtype");
        public final static Property stationNameProperty = new Property(1, String.class, "stationName", false, "name");
        /**
         * noteId is the only property flagged as primary key, at ordinal 2.
         */
        public final static Property noteIdProperty = new Property(2, String.class, "noteId", true, "noteid");
        public final static Property megStatusProperty = new Property(3, int.class, "megStatus", false, "msgstatus");
        public final static Property commentProperty = new Property(4, String.class, "comment", false, "comment");
        public final static Property stationIdProperty = new Property(5, String.class, "stationId", false, "stationid");
        public final static Property timeProperty = new Property(6, String.class, "time", false, "time");
        public final static Property categoryProperty = new Property(7, int.class, "category", false, "category");
        public final static Property recoveryTimeProperty = new Property(8, String.class, "recoveryTime", false, "recoverytime");
    }


    public PushMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // noteid is declared third, so its cursor position is offset + 2, which readKey relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE_BEAN\" (" + //
                "\"msgtype\" INTEGER NOT NULL ," + // 0: megType
                "\"name\" TEXT," + // 1: stationName
                "\"noteid\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 2: noteId
                "\"msgstatus\" INTEGER NOT NULL ," + // 3: megStatus
                "\"comment\" TEXT," + // 4: comment
                "\"stationid\" TEXT," + // 5: stationId
                "\"time\" TEXT," + // 6: time
                "\"category\" INTEGER NOT NULL ," + // 7: category
                "\"recoverytime\" TEXT);"); // 8: recoveryTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PushMessageBean entity) {
        // The statement is reused, so clearing first makes each skipped null field store NULL
        // instead of the previous message's value.
        stmt.clearBindings();
        // Parameter index is ordinal plus one: megType, ordinal 0, binds to 1, and noteId, ordinal
        // 2, binds to 3.
        stmt.bindLong(1, entity.getMegType());
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(2, stationName);
        }
        // Bound without a null check, so a message needs a non-null noteId before it is saved, as
        // the NOT NULL key column requires.
        stmt.bindString(3, entity.getNoteId());
        stmt.bindLong(4, entity.getMegStatus());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
 
        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(6, stationId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        // Primitive fields are always bound, so an unset category stores 0 rather than NULL.
        stmt.bindLong(8, entity.getCategory());
 
        String recoveryTime = entity.getRecoveryTime();
        if (recoveryTime != null) {
            stmt.bindString(9, recoveryTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushMessageBean entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the
        // two must stay identical whenever columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMegType());
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(2, stationName);
        }
        stmt.bindString(3, entity.getNoteId());
        stmt.bindLong(4, entity.getMegStatus());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
 
        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(6, stationId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        stmt.bindLong(8, entity.getCategory());
 
        String recoveryTime = entity.getRecoveryTime();
        if (recoveryTime != null) {
            stmt.bindString(9, recoveryTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the third column of the entity block; with offset 0 that is cursor
        // column 2, not column 0.
        return cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public PushMessageBean readEntity(Cursor cursor, int offset) {
        // Passes columns in the constructor's parameter order, which equals column order 0 to 8;
        // nullable text columns go through isNull so NULL stays null.
        PushMessageBean entity = new PushMessageBean( //
            cursor.getInt(offset + 0), // megType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // stationName
            cursor.getString(offset + 2), // noteId
            cursor.getInt(offset + 3), // megStatus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comment
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stationId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // time
            cursor.getInt(offset + 7), // category
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // recoveryTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushMessageBean entity, int offset) {
        // Refills an existing bean and must read the same positions as the constructor path above.
        entity.setMegType(cursor.getInt(offset + 0));
        entity.setStationName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNoteId(cursor.getString(offset + 2));
        entity.setMegStatus(cursor.getInt(offset + 3));
        entity.setComment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStationId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory(cursor.getInt(offset + 7));
        entity.setRecoveryTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PushMessageBean entity, long rowId) {
        // The rowId is ignored because the key is the noteId text that the caller already set.
        return entity.getNoteId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PushMessageBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getNoteId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PushMessageBean entity) {
        // Always throws UnsupportedOperationException, so callers cannot use this to ask whether a
        // message has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
