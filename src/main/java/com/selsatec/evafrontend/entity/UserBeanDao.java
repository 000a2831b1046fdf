/*
 * Stores UserBean rows in the SQLite table USER_BEAN through greenDAO's AbstractDao, keyed by the
 * userID string in column uid. Properties, createTable, both bindValues overloads and both
 * readEntity overloads all depend on one order of 24 columns. A field's Property ordinal is its
 * cursor offset, and its statement parameter index is that ordinal plus one. Writes go from entity
 * getters through bindValues, and reads go from the cursor through readEntity into the 24-argument
 * UserBean constructor or the setters. Adding or moving a field means changing all of these places
 * together.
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
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, String> {

    /**
     * greenDAO uses this name, but createTable and dropTable spell the same name out literally, so
     * a rename must change all three.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * In each Property, the first argument is the ordinal (equal to the cursor offset), the
         * fourth marks the primary key, and the last is the real SQL column name. Several column
         * names differ from their field names, for example sex is stored in gender and petName in
         * nick. QueryBuilder conditions built from these constants use those column names.
         */
        public final static Property resultProperty = new Property(0, int.class, "result", false, "RESULT");
        public final static Property userDataProperty = new Property(1, int.class, "userData", false, "USER_DATA");
        public final static Property descProperty = new Property(2, String.class, "desc", false, "DESC");
        /**
         * The only property flagged as primary key; its uid column holds the TEXT key that readKey
         * and getKey return.
         */
        public final static Property userIDProperty = new Property(3, String.class, "userID", true, "uid");
        public final static Property passwordMD5Property = new Property(4, String.class, "passwordMD5", false, "pwd");
        public final static Property petNameProperty = new Property(5, String.class, "petName", false, "nick");
        public final static Property sexProperty = new Property(6, int.class, "sex", false, "gender");
        public final static Property bornDataProperty = new Property(7, String.class, "bornData", false, "born");
        /**
         * The Java property name keeps the field's capital E, while the column is lowercase email.
         */
        public final static Property emailProperty = new Property(8, String.class, "Email", false, "email");
        public final static Property telephoneProperty = new Property(9, String.class, "telephone", false, "phone");
        public final static Property currentAddressProperty = new Property(10, String.class, "currentAddress", false, "address");
        public final static Property applyTimeProperty = new Property(11, String.class, "applyTime", false, "applytime");
        /**
         * The comment field lives in a column called description.
         */
        public final static Property commentProperty = new Property(12, String.class, "comment", false, "description");
        public final static Property statusProperty = new Property(13, int.class, "status", false, "status");
        public final static Property userTypeProperty = new Property(14, int.class, "userType", false, "usertype");
        public final static Property isLockProperty = new Property(15, int.class, "isLock", false, "islock");
        public final static Property lastTimeProperty = new Property(16, String.class, "lastTime", false, "lasttime");
        public final static Property userPathProperty = new Property(17, String.class, "userPath", false, "userpath");
        public final static Property userParentIdProperty = new Property(18, String.class, "userParentId", false, "parentid");
        /**
         * From here on, column names are the upper-cased field names, as for the first three. This
         * state column is separate from status at ordinal 13.
         */
        public final static Property stateProperty = new Property(19, int.class, "state", false, "STATE");
        public final static Property administrationAuthorityProperty = new Property(20, int.class, "administrationAuthority", false, "ADMINISTRATION_AUTHORITY");
        public final static Property administrationAuthorityGraduallyProperty = new Property(21, int.class, "administrationAuthorityGradually", false, "ADMINISTRATION_AUTHORITY_GRADUALLY");
        public final static Property timeFlagProperty = new Property(22, String.class, "timeFlag", false, "TIME_FLAG");
        public final static Property projectIdProperty = new Property(23, String.class, "projectId", false, "PROJECT_ID");
    }


    /**
     * Passes the table configuration and the session to AbstractDao, which runs the queries and
     * calls the bind and read methods below.
     */
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the ordinals used everywhere else. Every int field becomes
        // INTEGER NOT NULL with no default, which is why bindValues binds the ints without
        // conditions. Every String becomes nullable TEXT except uid, the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"RESULT\" INTEGER NOT NULL ," + // 0: result
                "\"USER_DATA\" INTEGER NOT NULL ," + // 1: userData
                "\"DESC\" TEXT," + // 2: desc
                "\"uid\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 3: userID
                "\"pwd\" TEXT," + // 4: passwordMD5
                "\"nick\" TEXT," + // 5: petName
                "\"gender\" INTEGER NOT NULL ," + // 6: sex
                "\"born\" TEXT," + // 7: bornData
                "\"email\" TEXT," + // 8: Email
                "\"phone\" TEXT," + // 9: telephone
                "\"address\" TEXT," + // 10: currentAddress
                "\"applytime\" TEXT," + // 11: applyTime
                "\"description\" TEXT," + // 12: comment
                "\"status\" INTEGER NOT NULL ," + // 13: status
                "\"usertype\" INTEGER NOT NULL ," + // 14: userType
                "\"islock\" INTEGER NOT NULL ," + // 15: isLock
                "\"lasttime\" TEXT," + // 16: lastTime
                "\"userpath\" TEXT," + // 17: userPath
                "\"parentid\" TEXT," + // 18: userParentId
                "\"STATE\" INTEGER NOT NULL ," + // 19: state
                "\"ADMINISTRATION_AUTHORITY\" INTEGER NOT NULL ," + // 20: administrationAuthority
                "\"ADMINISTRATION_AUTHORITY_GRADUALLY\" INTEGER NOT NULL ," + // 21: administrationAuthorityGradually
                "\"TIME_FLAG\" TEXT," + // 22: timeFlag
                "\"PROJECT_ID\" TEXT);"); // 23: projectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // The statement can be reused across entities, so clearing first makes every skipped null
        // String bind as SQL NULL rather than a value left over from an earlier row.
        stmt.clearBindings();
        // Parameter indexes are the Property ordinal plus one, so result (ordinal 0) binds to 1
        // and userData (ordinal 1) binds to 2. Ints cannot be null and always go in, which the NOT
        // NULL columns require.
        stmt.bindLong(1, entity.getResult());
        stmt.bindLong(2, entity.getUserData());
 
        // A null String is simply not bound, so after clearBindings it is stored as SQL NULL.
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        // Bound without a null check because uid is the NOT NULL primary key; userID must be set
        // before any insert or update.
        stmt.bindString(4, entity.getUserID());
 
        String passwordMD5 = entity.getPasswordMD5();
        if (passwordMD5 != null) {
            stmt.bindString(5, passwordMD5);
        }
 
        String petName = entity.getPetName();
        if (petName != null) {
            stmt.bindString(6, petName);
        }
        // sex has ordinal 6, so it binds to index 7 (column gender).
        stmt.bindLong(7, entity.getSex());
 
        String bornData = entity.getBornData();
        if (bornData != null) {
            stmt.bindString(8, bornData);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(9, Email);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(10, telephone);
        }
 
        String currentAddress = entity.getCurrentAddress();
        if (currentAddress != null) {
            stmt.bindString(11, currentAddress);
        }
 
        String applyTime = entity.getApplyTime();
        if (applyTime != null) {
            stmt.bindString(12, applyTime);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(13, comment);
        }
        // Three NOT NULL int columns at ordinals 13 to 15, bound at indexes 14 to 16.
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getUserType());
        stmt.bindLong(16, entity.getIsLock());
 
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(17, lastTime);
        }
 
        String userPath = entity.getUserPath();
        if (userPath != null) {
            stmt.bindString(18, userPath);
        }
 
        String userParentId = entity.getUserParentId();
        if (userParentId != null) {
            stmt.bindString(19, userParentId);
        }
        // state and the two authority values, ordinals 19 to 21, bound at indexes 20 to 22.
        stmt.bindLong(20, entity.getState());
        stmt.bindLong(21, entity.getAdministrationAuthority());
        stmt.bindLong(22, entity.getAdministrationAuthorityGradually());
 
        String timeFlag = entity.getTimeFlag();
        if (timeFlag != null) {
            stmt.bindString(23, timeFlag);
        }
 
        // projectId is the last column: ordinal 23, index 24.
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(24, projectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Makes the same bindings as the DatabaseStatement overload, but on Android's
        // SQLiteStatement directly. The two must stay identical, or the stored row would depend on
        // which statement type greenDAO passes in.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getResult());
        stmt.bindLong(2, entity.getUserData());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        // The same non-null requirement on userID applies here as in the other overload.
        stmt.bindString(4, entity.getUserID());
 
        String passwordMD5 = entity.getPasswordMD5();
        if (passwordMD5 != null) {
            stmt.bindString(5, passwordMD5);
        }
 
        String petName = entity.getPetName();
        if (petName != null) {
            stmt.bindString(6, petName);
        }
        stmt.bindLong(7, entity.getSex());
 
        String bornData = entity.getBornData();
        if (bornData != null) {
            stmt.bindString(8, bornData);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(9, Email);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(10, telephone);
        }
 
        String currentAddress = entity.getCurrentAddress();
        if (currentAddress != null) {
            stmt.bindString(11, currentAddress);
        }
 
        String applyTime = entity.getApplyTime();
        if (applyTime != null) {
            stmt.bindString(12, applyTime);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(13, comment);
        }
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getUserType());
        stmt.bindLong(16, entity.getIsLock());
 
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(17, lastTime);
        }
 
        String userPath = entity.getUserPath();
        if (userPath != null) {
            stmt.bindString(18, userPath);
        }
 
        String userParentId = entity.getUserParentId();
        if (userParentId != null) {
            stmt.bindString(19, userParentId);
        }
        stmt.bindLong(20, entity.getState());
        stmt.bindLong(21, entity.getAdministrationAuthority());
        stmt.bindLong(22, entity.getAdministrationAuthorityGradually());
 
        String timeFlag = entity.getTimeFlag();
        if (timeFlag != null) {
            stmt.bindString(23, timeFlag);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(24, projectId);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that existing UserBean instances can be overwritten in place, which the
        // setter-based readEntity overload makes possible.
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the fourth column of the entity's block. With offset 0 it is read from
        // column 3; if the UserBean columns start at 24 in a joined query, it is read from column
        // 27.
        return cursor.getString(offset + 3);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are checked with isNull so that SQL NULL becomes Java null. NOT
        // NULL INTEGER columns are read directly with getInt. The argument order must match the
        // 24-parameter constructor exactly.
        UserBean entity = new UserBean( //
            cursor.getInt(offset + 0), // result
            cursor.getInt(offset + 1), // userData
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.getString(offset + 3), // userID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // passwordMD5
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // petName
            cursor.getInt(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bornData
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Email
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // telephone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // currentAddress
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // applyTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // comment
            cursor.getInt(offset + 13), // status
            cursor.getInt(offset + 14), // userType
            cursor.getInt(offset + 15), // isLock
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lastTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // userPath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // userParentId
            cursor.getInt(offset + 19), // state
            cursor.getInt(offset + 20), // administrationAuthority
            cursor.getInt(offset + 21), // administrationAuthorityGradually
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // timeFlag
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // projectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Overwrites every instance field of an existing bean, using the same offsets as the
        // constructor-based overload, because all 24 fields are columns.
        entity.setResult(cursor.getInt(offset + 0));
        entity.setUserData(cursor.getInt(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Read without an isNull check because the uid column is declared NOT NULL.
        entity.setUserID(cursor.getString(offset + 3));
        entity.setPasswordMD5(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPetName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.getInt(offset + 6));
        entity.setBornData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTelephone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCurrentAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setApplyTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setComment(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setUserType(cursor.getInt(offset + 14));
        entity.setIsLock(cursor.getInt(offset + 15));
        entity.setLastTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserParentId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setState(cursor.getInt(offset + 19));
        entity.setAdministrationAuthority(cursor.getInt(offset + 20));
        entity.setAdministrationAuthorityGradually(cursor.getInt(offset + 21));
        entity.setTimeFlag(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setProjectId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserBean entity, long rowId) {
        // The key is the userID string and not the SQLite row id, so rowId is ignored and the
        // existing userID is returned unchanged.
        return entity.getUserID();
    }
    
    @Override
    public String getKey(UserBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUserID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // Throws on every call. Callers read the key through getKey, which returns the userID
        // directly.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
