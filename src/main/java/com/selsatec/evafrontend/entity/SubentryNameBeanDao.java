/*
 * Stores SubentryNameBean objects in the SUBENTRY_NAME_BEAN table through greenDAO, keyed by the
 * string uid. createTable and dropTable build or remove the table. bindValues writes an entity's
 * six fields into a prepared statement, and readEntity rebuilds one from a cursor row. All of them
 * rely on one column order with uid first: property ordinal n is cursor column offset+n and
 * statement parameter n+1.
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
 * 分项名称属性类 Dao
 */
public class SubentryNameBeanDao extends AbstractDao<SubentryNameBean, String> {
    public static final String TABLENAME = "SUBENTRY_NAME_BEAN";

    public SubentryNameBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so an existing table is left as
        // it is instead of causing an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // uid and the three int columns are NOT NULL; only itemname and itemnameen accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBENTRY_NAME_BEAN\" (" + //
                "\"uid\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: uid
                "\"ctype\" INTEGER NOT NULL ," + // 1: cType
                "\"itemtype\" INTEGER NOT NULL ," + // 2: itemType
                "\"itemid\" INTEGER NOT NULL ," + // 3: itemId
                "\"itemname\" TEXT," + // 4: itemName
                "\"itemnameen\" TEXT);"); // 5: itemNameEn
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBENTRY_NAME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubentryNameBean entity) {
        // Clearing first lets a skipped null name reach the database as SQL NULL rather than a
        // value still bound from the previous entity.
        stmt.clearBindings();
        // uid is bound at parameter 1 with no null check, so it must be set before saving; the
        // table has no generated key to fall back on.
        stmt.bindString(1, entity.getUid());
        stmt.bindLong(2, entity.getCType());
        stmt.bindLong(3, entity.getItemType());
        stmt.bindLong(4, entity.getItemId());

        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(5, itemName);
        }

        String itemNameEn = entity.getItemNameEn();
        if (itemNameEn != null) {
            stmt.bindString(6, itemNameEn);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubentryNameBean entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getUid());
        stmt.bindLong(2, entity.getCType());
        stmt.bindLong(3, entity.getItemType());
        stmt.bindLong(4, entity.getItemId());

        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(5, itemName);
        }

        String itemNameEn = entity.getItemNameEn();
        if (itemNameEn != null) {
            stmt.bindString(6, itemNameEn);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so it sits at the cursor offset itself.
        return cursor.getString(offset + 0);
    }

    @Override
    public boolean hasKey(SubentryNameBean entity) {
        // Always throws UnsupportedOperationException; this DAO gives no answer on whether an
        // entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * @inheritdoc
     */
    @Override
    public SubentryNameBean readEntity(Cursor cursor, int offset) {
        SubentryNameBean entity = new SubentryNameBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SubentryNameBean entity, int offset) {
        // Reads columns in ordinal order; only the two name columns are checked with isNull, so
        // they can come back as null.
        entity.setUid(cursor.getString(offset + 0));
        entity.setCType(cursor.getInt(offset + 1));
        entity.setItemType(cursor.getInt(offset + 2));
        entity.setItemId(cursor.getInt(offset + 3));
        entity.setItemName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItemNameEn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(SubentryNameBean entity, long rowId) {
        // The string uid is the key, so it is returned unchanged and the SQLite rowId is ignored.
        return entity.getUid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(SubentryNameBean entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity SubentryNameBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * uid is the only property flagged as key; ordinals 0 to 5 must match the column order in
         * createTable.
         */
        public final static Property uid = new Property(0, String.class, "uid", true, "uid");
        public final static Property cType = new Property(1, int.class, "cType", false, "ctype");
        public final static Property itemType = new Property(2, int.class, "itemType", false, "itemtype");
        public final static Property itemId = new Property(3, int.class, "itemId", false, "itemid");
        public final static Property itemName = new Property(4, String.class, "itemName", false, "itemname");
        public final static Property itemNameEn = new Property(5, String.class, "itemNameEn", false, "itemnameen");
    }

}
