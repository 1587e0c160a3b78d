/*
 * Persists ThermometerData entities in a SQLite table using greenDAO's AbstractDao, which calls
 * these overrides for insert, update, load and refresh. bindValues puts the nine fields into
 * statement parameters 1 to 9. readKey and readEntity take them back from cursor columns offset to
 * offset + 8. The column order is fixed jointly by Properties, createTable, the bind indices and
 * the cursor offsets, so it has to be changed in all of them at once. A unique index on timestamp,
 * username and macAddress keeps those three values from repeating across rows.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.ThermometerData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "thermometerTable".
*/
public class ThermometerDataDao extends AbstractDao<ThermometerData, Long> {

    /**
     * Kept in step with the literal table name in createTable, dropTable and the index statement.
     */
    public static final String TABLENAME = "thermometerTable";

    /**
     * Properties of entity ThermometerData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, type, field name, primary-key flag and column name.
         * Ordinal N is read at cursor offset + N and bound as parameter N + 1; for example, Upload
         * (ordinal 8) binds to parameter 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "macAddress");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "timestamp");
        /**
         * The average, maximum, minimum and details fields are all nullable Strings stored as
         * TEXT. Each is bound only when non-null and read through an isNull check, so a missing
         * value round-trips as null.
         */
        public final static Property AvgThermometerData = new Property(4, String.class, "avgThermometerData", false, "avgThermometerData");
        public final static Property MaxThermometerData = new Property(5, String.class, "maxThermometerData", false, "maxThermometerData");
        public final static Property MinThermometerData = new Property(6, String.class, "minThermometerData", false, "minThermometerData");
        public final static Property ThermometerDataDetails = new Property(7, String.class, "thermometerDataDetails", false, "thermometerDataDetails");
        /**
         * A boolean kept as 1 or 0 in an INTEGER NOT NULL column.
         */
        public final static Property Upload = new Property(8, boolean.class, "upload", false, "upload");
    }


    /**
     * Builds the DAO without a DaoSession; the other constructor also forwards the session to
     * AbstractDao.
     */
    public ThermometerDataDao(DaoConfig config) {
        super(config);
    }
    
    public ThermometerDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the index, so with ifNotExists true both creations are
        // skipped when the objects already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index rejects a second row with the same timestamp, username and macAddress.
        // Because SQLite treats NULLs as distinct, rows with a null username or macAddress are not
        // caught by it.
        db.execSQL("CREATE TABLE " + constraint + "\"thermometerTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"macAddress\" TEXT," + // 2: macAddress
                "\"timestamp\" INTEGER NOT NULL ," + // 3: timestamp
                "\"avgThermometerData\" TEXT," + // 4: avgThermometerData
                "\"maxThermometerData\" TEXT," + // 5: maxThermometerData
                "\"minThermometerData\" TEXT," + // 6: minThermometerData
                "\"thermometerDataDetails\" TEXT," + // 7: thermometerDataDetails
                "\"upload\" INTEGER NOT NULL );"); // 8: upload
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_thermometerTable_timestamp_DESC_username_DESC_macAddress_DESC ON \"thermometerTable\"" +
                " (\"timestamp\" DESC,\"username\" DESC,\"macAddress\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the index together with the table; with ifExists false, a missing table is
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"thermometerTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThermometerData entity) {
        // Clearing first means any null field skipped below is stored as NULL, not as a value
        // bound for an earlier entity.
        stmt.clearBindings();
 
        // Leaving a null id unbound lets SQLite assign the AUTOINCREMENT key on insert.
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
        // Primitive long, always bound, matching the NOT NULL timestamp column.
        stmt.bindLong(4, entity.getTimestamp());
 
        String avgThermometerData = entity.getAvgThermometerData();
        if (avgThermometerData != null) {
            stmt.bindString(5, avgThermometerData);
        }
 
        String maxThermometerData = entity.getMaxThermometerData();
        if (maxThermometerData != null) {
            stmt.bindString(6, maxThermometerData);
        }
 
        String minThermometerData = entity.getMinThermometerData();
        if (minThermometerData != null) {
            stmt.bindString(7, minThermometerData);
        }
 
        String thermometerDataDetails = entity.getThermometerDataDetails();
        if (thermometerDataDetails != null) {
            stmt.bindString(8, thermometerDataDetails);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(9, entity.getUpload() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must keep
     * identical indices and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ThermometerData entity) {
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
 
        String avgThermometerData = entity.getAvgThermometerData();
        if (avgThermometerData != null) {
            stmt.bindString(5, avgThermometerData);
        }
 
        String maxThermometerData = entity.getMaxThermometerData();
        if (maxThermometerData != null) {
            stmt.bindString(6, maxThermometerData);
        }
 
        String minThermometerData = entity.getMinThermometerData();
        if (minThermometerData != null) {
            stmt.bindString(7, minThermometerData);
        }
 
        String thermometerDataDetails = entity.getThermometerDataDetails();
        if (thermometerDataDetails != null) {
            stmt.bindString(8, thermometerDataDetails);
        }
        stmt.bindLong(9, entity.getUpload() ? 1L: 0L);
    }

    /**
     * Takes _id from the block's first column; a NULL value yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Constructs a new entity from nine consecutive columns. With offset 1, for example,
     * minThermometerData comes from column 7 and upload from column 9.
     */
    @Override
    public ThermometerData readEntity(Cursor cursor, int offset) {
        ThermometerData entity = new ThermometerData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avgThermometerData
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // maxThermometerData
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // minThermometerData
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // thermometerDataDetails
            cursor.getShort(offset + 8) != 0 // upload
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place with the same offsets, overwriting all nine fields.
     */
    @Override
    public void readEntity(Cursor cursor, ThermometerData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setAvgThermometerData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMaxThermometerData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMinThermometerData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThermometerDataDetails(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value reads as true; only 0 reads as false.
        entity.setUpload(cursor.getShort(offset + 8) != 0);
     }
    
    /**
     * Copies the inserted row id into the entity and returns it, after which hasKey is true and
     * updates address that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ThermometerData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity as well as for one without an id.
     */
    @Override
    public Long getKey(ThermometerData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; it is true only when an id is set.
     */
    @Override
    public boolean hasKey(ThermometerData entity) {
        return entity.getId() != null;
    }

    /**
     * True allows AbstractDao to modify the entity, which updateKeyAfterInsert depends on to
     * record the id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
