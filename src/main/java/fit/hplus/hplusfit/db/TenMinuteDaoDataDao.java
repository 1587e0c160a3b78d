/*
 * Stores TenMinuteDaoData entities in a SQLite table through greenDAO's AbstractDao, which invokes
 * these overrides to insert, update, load and refresh rows. bindValues sends the six fields to
 * statement parameters 1 to 6. readKey and readEntity pull them back from cursor columns offset to
 * offset + 5. That single column order is shared by Properties, createTable, the bind indices and
 * the cursor offsets, so they must change together. A unique index on timestamp, username and
 * macAddress stops two rows from sharing all three values.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.TenMinuteDaoData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "tenMinuteTable".
*/
public class TenMinuteDaoDataDao extends AbstractDao<TenMinuteDaoData, Long> {

    /**
     * Must equal the name used literally in createTable, dropTable and the index statement.
     */
    public static final String TABLENAME = "tenMinuteTable";

    /**
     * Properties of entity TenMinuteDaoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (first argument) is the cursor offset and one less than the bind index; the
         * fourth argument marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "macAddress");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "timestamp");
        /**
         * Nullable text, bound only when non-null.
         */
        public final static Property Details = new Property(4, String.class, "details", false, "details");
        /**
         * A boolean kept as 1 or 0 in an INTEGER NOT NULL column.
         */
        public final static Property Upload = new Property(5, boolean.class, "upload", false, "upload");
    }


    /**
     * Builds the DAO without a DaoSession; the other constructor also forwards the session.
     */
    public TenMinuteDaoDataDao(DaoConfig config) {
        super(config);
    }
    
    public TenMinuteDaoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to the index statement as well, so repeated calls with ifNotExists
        // true skip both the table and the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A duplicate timestamp, username and macAddress breaks the unique index. SQLite treats
        // NULLs as distinct, so rows with a null username or macAddress escape that check.
        db.execSQL("CREATE TABLE " + constraint + "\"tenMinuteTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"macAddress\" TEXT," + // 2: macAddress
                "\"timestamp\" INTEGER NOT NULL ," + // 3: timestamp
                "\"details\" TEXT," + // 4: details
                "\"upload\" INTEGER NOT NULL );"); // 5: upload
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_tenMinuteTable_timestamp_DESC_username_DESC_macAddress_DESC ON \"tenMinuteTable\"" +
                " (\"timestamp\" DESC,\"username\" DESC,\"macAddress\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes its index too; with ifExists false, a missing table raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tenMinuteTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TenMinuteDaoData entity) {
        // Clearing first ensures that fields skipped below as null are written as NULL rather than
        // as leftovers from a prior entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite picks the AUTOINCREMENT key on insert.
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
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(5, details);
        }
        // true becomes 1 and false becomes 0.
        stmt.bindLong(6, entity.getUpload() ? 1L: 0L);
    }

    /**
     * Same binding for Android's SQLiteStatement; it must stay index-for-index identical to the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TenMinuteDaoData entity) {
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
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(5, details);
        }
        stmt.bindLong(6, entity.getUpload() ? 1L: 0L);
    }

    /**
     * Reads _id from the block's first column, returning null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a fresh entity from six consecutive columns. With offset 4, for example, details is
     * column 8 and upload is column 9.
     */
    @Override
    public TenMinuteDaoData readEntity(Cursor cursor, int offset) {
        TenMinuteDaoData entity = new TenMinuteDaoData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // details
            cursor.getShort(offset + 5) != 0 // upload
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the same offsets, replacing every field.
     */
    @Override
    public void readEntity(Cursor cursor, TenMinuteDaoData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setDetails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads as true; only 0 reads as false.
        entity.setUpload(cursor.getShort(offset + 5) != 0);
     }
    
    /**
     * Puts the inserted row id into the entity and returns it, so hasKey then reports true.
     */
    @Override
    protected final Long updateKeyAfterInsert(TenMinuteDaoData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Safe to call with null, returning null; an unsaved entity also gives null.
     */
    @Override
    public Long getKey(TenMinuteDaoData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; it is true once an id is present.
     */
    @Override
    public boolean hasKey(TenMinuteDaoData entity) {
        return entity.getId() != null;
    }

    /**
     * True permits AbstractDao to modify the entity, as updateKeyAfterInsert does when setting the
     * id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
