/*
 * Maps BloodData readings to rows of bloodTable for greenDAO, using the same numbering scheme as
 * the alarm DAO. Here the long and int fields are primitives that are always bound, and the
 * boolean upload flag is stored as 0 or 1. createTable also adds a unique index over timestamp,
 * username and macAddress. As a result, a second plain insert with the same non-null triple fails
 * with a constraint error.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.BloodData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "bloodTable".
*/
public class BloodDataDao extends AbstractDao<BloodData, Long> {

    public static final String TABLENAME = "bloodTable";

    /**
     * Properties of entity BloodData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 match the column order, the bind indexes minus one, and the cursor
         * offsets. Timestamp, AvgSBP, AvgDBP and Upload are primitives, so their columns are NOT
         * NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "macAddress");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "timestamp");
        public final static Property AvgSBP = new Property(4, int.class, "avgSBP", false, "avgSBP");
        public final static Property AvgDBP = new Property(5, int.class, "avgDBP", false, "avgDBP");
        public final static Property BloodDetails = new Property(6, String.class, "bloodDetails", false, "bloodDetails");
        /**
         * SQLite has no boolean type, so Upload is stored in an INTEGER column as 1 or 0.
         */
        public final static Property Upload = new Property(7, boolean.class, "upload", false, "upload");
    }


    public BloodDataDao(DaoConfig config) {
        super(config);
    }
    
    public BloodDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns mirror the primitive fields, while username, macAddress and
        // bloodDetails may be NULL. The unique index created next reuses the same IF NOT EXISTS
        // choice. Because SQLite treats NULLs as distinct in a unique index, rows with a null
        // username or macAddress never count as duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"bloodTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"macAddress\" TEXT," + // 2: macAddress
                "\"timestamp\" INTEGER NOT NULL ," + // 3: timestamp
                "\"avgSBP\" INTEGER NOT NULL ," + // 4: avgSBP
                "\"avgDBP\" INTEGER NOT NULL ," + // 5: avgDBP
                "\"bloodDetails\" TEXT," + // 6: bloodDetails
                "\"upload\" INTEGER NOT NULL );"); // 7: upload
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_bloodTable_timestamp_DESC_username_DESC_macAddress_DESC ON \"bloodTable\"" +
                " (\"timestamp\" DESC,\"username\" DESC,\"macAddress\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index, and every stored blood reading is
        // lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"bloodTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodData entity) {
        // Null strings below are skipped rather than bound. Without this clear, a reused statement
        // would carry the last row's username, address or details.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        // Primitive columns are always bound, so a reading with avgSBP 0 is stored as 0, never
        // NULL.
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.getAvgSBP());
        stmt.bindLong(6, entity.getAvgDBP());
 
        String bloodDetails = entity.getBloodDetails();
        if (bloodDetails != null) {
            stmt.bindString(7, bloodDetails);
        }
        // true becomes 1 and false becomes 0, matching the INTEGER NOT NULL column.
        stmt.bindLong(8, entity.getUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodData entity) {
        // Mirror of the DatabaseStatement overload for the raw SQLiteStatement path. Any change
        // must go into both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.getAvgSBP());
        stmt.bindLong(6, entity.getAvgDBP());
 
        String bloodDetails = entity.getBloodDetails();
        if (bloodDetails != null) {
            stmt.bindString(7, bloodDetails);
        }
        stmt.bindLong(8, entity.getUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BloodData readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order. Upload is read back as getShort(offset + 7) !=
        // 0, so any nonzero stored value reads as true.
        BloodData entity = new BloodData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timestamp
            cursor.getInt(offset + 4), // avgSBP
            cursor.getInt(offset + 5), // avgDBP
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bloodDetails
            cursor.getShort(offset + 7) != 0 // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BloodData entity, int offset) {
        // Refreshes an existing instance field by field, using the same column offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setAvgSBP(cursor.getInt(offset + 4));
        entity.setAvgDBP(cursor.getInt(offset + 5));
        entity.setBloodDetails(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpload(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BloodData entity, long rowId) {
        // After insert the entity holds its new row id. For example, row 12 makes getId() return
        // 12, so a later update targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BloodData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodData entity) {
        // Needs a non-null entity. A null id means the reading has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows key write-back after insert and in-place refresh of loaded entities.
        return true;
    }
    
}
