/*
 * Maps StepData objects to rows of the SQLite table stepTable for greenDAO's AbstractDao, using
 * one column order shared by Properties, createTable, bindValues and readEntity. In that order,
 * timestamp comes before username and macAddress, and upload sits in the middle rather than at the
 * end. The same rule applies: ordinal k is bound at slot k+1 and read at offset+k. Inserts fill
 * the statement with bindValues and store the generated key through updateKeyAfterInsert, while
 * queries rebuild objects with readKey and readEntity. A unique index allows at most one row per
 * timestamp, username and macAddress.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.StepData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "stepTable".
*/
public class StepDataDao extends AbstractDao<StepData, Long> {

    /**
     * Must stay equal to the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "stepTable";

    /**
     * Properties of entity StepData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, mapped to the _id column; all other properties
         * are plain columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, long.class, "timestamp", false, "timestamp");
        public final static Property Username = new Property(2, String.class, "username", false, "username");
        public final static Property MacAddress = new Property(3, String.class, "macAddress", false, "macAddress");
        public final static Property TotalStep = new Property(4, int.class, "totalStep", false, "totalStep");
        public final static Property TotalCalorie = new Property(5, int.class, "totalCalorie", false, "totalCalorie");
        public final static Property TotalStillCalorie = new Property(6, int.class, "totalStillCalorie", false, "totalStillCalorie");
        /**
         * TotalDistance is an int here and is stored as INTEGER, not REAL.
         */
        public final static Property TotalDistance = new Property(7, int.class, "totalDistance", false, "totalDistance");
        /**
         * Upload has ordinal 8, so it is bound at slot 9 and read at offset + 8, stored as 1 or 0.
         */
        public final static Property Upload = new Property(8, boolean.class, "upload", false, "upload");
        /**
         * StepDetails is the only nullable String besides username and macAddress; a null leaves
         * slot 10 as NULL.
         */
        public final static Property StepDetails = new Property(9, String.class, "stepDetails", false, "stepDetails");
        public final static Property Activetime = new Property(10, int.class, "activetime", false, "activetime");
        public final static Property MaxHeart = new Property(11, int.class, "maxHeart", false, "maxHeart");
        public final static Property MinHeart = new Property(12, int.class, "minHeart", false, "minHeart");
    }


    public StepDataDao(DaoConfig config) {
        super(config);
    }
    
    public StepDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix also applies to the unique index, so a repeated call with ifNotExists false
        // fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Inserting NULL into _id lets AUTOINCREMENT pick the key. The index rejects a second row
        // with equal timestamp, username and macAddress, though SQLite counts NULL values as
        // distinct there.
        db.execSQL("CREATE TABLE " + constraint + "\"stepTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"timestamp\" INTEGER NOT NULL ," + // 1: timestamp
                "\"username\" TEXT," + // 2: username
                "\"macAddress\" TEXT," + // 3: macAddress
                "\"totalStep\" INTEGER NOT NULL ," + // 4: totalStep
                "\"totalCalorie\" INTEGER NOT NULL ," + // 5: totalCalorie
                "\"totalStillCalorie\" INTEGER NOT NULL ," + // 6: totalStillCalorie
                "\"totalDistance\" INTEGER NOT NULL ," + // 7: totalDistance
                "\"upload\" INTEGER NOT NULL ," + // 8: upload
                "\"stepDetails\" TEXT," + // 9: stepDetails
                "\"activetime\" INTEGER NOT NULL ," + // 10: activetime
                "\"maxHeart\" INTEGER NOT NULL ," + // 11: maxHeart
                "\"minHeart\" INTEGER NOT NULL );"); // 12: minHeart
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_stepTable_timestamp_DESC_username_DESC_macAddress_DESC ON \"stepTable\"" +
                " (\"timestamp\" DESC,\"username\" DESC,\"macAddress\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stepTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepData entity) {
        // Clears values left from the previous entity so that null fields skipped below end up as
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, letting SQLite generate the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Timestamp has ordinal 1, so it is bound at slot 2; username and macAddress follow at
        // slots 3 and 4.
        stmt.bindLong(2, entity.getTimestamp());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(4, macAddress);
        }
        stmt.bindLong(5, entity.getTotalStep());
        stmt.bindLong(6, entity.getTotalCalorie());
        stmt.bindLong(7, entity.getTotalStillCalorie());
        stmt.bindLong(8, entity.getTotalDistance());
        // Booleans are written as 1L or 0L into the INTEGER upload column.
        stmt.bindLong(9, entity.getUpload() ? 1L: 0L);
 
        String stepDetails = entity.getStepDetails();
        if (stepDetails != null) {
            stmt.bindString(10, stepDetails);
        }
        stmt.bindLong(11, entity.getActivetime());
        stmt.bindLong(12, entity.getMaxHeart());
        stmt.bindLong(13, entity.getMinHeart());
    }

    /**
     * Must bind exactly the same slots as the DatabaseStatement overload, since either statement
     * type may be used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(4, macAddress);
        }
        stmt.bindLong(5, entity.getTotalStep());
        stmt.bindLong(6, entity.getTotalCalorie());
        stmt.bindLong(7, entity.getTotalStillCalorie());
        stmt.bindLong(8, entity.getTotalDistance());
        stmt.bindLong(9, entity.getUpload() ? 1L: 0L);
 
        String stepDetails = entity.getStepDetails();
        if (stepDetails != null) {
            stmt.bindString(10, stepDetails);
        }
        stmt.bindLong(11, entity.getActivetime());
        stmt.bindLong(12, entity.getMaxHeart());
        stmt.bindLong(13, entity.getMinHeart());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id column at offset, or null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StepData readEntity(Cursor cursor, int offset) {
        // Constructs the entity from 13 consecutive columns starting at offset; upload becomes
        // true for any nonzero value, and primitive fields are read without NULL checks because
        // their columns are NOT NULL.
        StepData entity = new StepData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // macAddress
            cursor.getInt(offset + 4), // totalStep
            cursor.getInt(offset + 5), // totalCalorie
            cursor.getInt(offset + 6), // totalStillCalorie
            cursor.getInt(offset + 7), // totalDistance
            cursor.getShort(offset + 8) != 0, // upload
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // stepDetails
            cursor.getInt(offset + 10), // activetime
            cursor.getInt(offset + 11), // maxHeart
            cursor.getInt(offset + 12) // minHeart
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepData entity, int offset) {
        // Refills an existing object field by field, including its id, from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMacAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalStep(cursor.getInt(offset + 4));
        entity.setTotalCalorie(cursor.getInt(offset + 5));
        entity.setTotalStillCalorie(cursor.getInt(offset + 6));
        entity.setTotalDistance(cursor.getInt(offset + 7));
        // Decodes the stored upload flag as nonzero means true.
        entity.setUpload(cursor.getShort(offset + 8) != 0);
        entity.setStepDetails(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setActivetime(cursor.getInt(offset + 10));
        entity.setMaxHeart(cursor.getInt(offset + 11));
        entity.setMinHeart(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StepData entity, long rowId) {
        // Copies the SQLite-assigned rowId into the entity so later key lookups find it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepData entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepData entity) {
        // Requires a non-null entity; returns false until an id has been set, by insert or
        // otherwise.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks StepData objects as mutable for AbstractDao, as updateKeyAfterInsert and
        // readEntity set fields on them.
        return true;
    }
    
}
