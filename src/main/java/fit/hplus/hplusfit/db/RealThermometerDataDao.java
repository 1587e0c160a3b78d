/*
 * Maps RealThermometerData entities to rows of a SQLite table through greenDAO's AbstractDao,
 * which calls the overrides below when it inserts, updates, loads or refreshes entities. Writes go
 * through bindValues, which fills statement parameters 1 to 5 in column order. Reads go through
 * readKey and readEntity, which take the same columns from a cursor starting at a caller-given
 * offset. The column order in Properties, in createTable, in the bind indices and in the cursor
 * offsets forms one shared contract, so adding or moving a column means changing all four. The
 * table has no unique index besides the key, so rows repeating the same timestamp, username and
 * macAddress are all kept.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.RealThermometerData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "realThermometerTable".
*/
public class RealThermometerDataDao extends AbstractDao<RealThermometerData, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "realThermometerTable";

    /**
     * Properties of entity RealThermometerData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the cursor offset and is one less than the bind index, so Id
         * maps to offset 0 and parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "macAddress");
        /**
         * Primitive long, so the column is NOT NULL and bindValues binds it without a null check.
         */
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "timestamp");
        public final static Property Thermometer = new Property(4, String.class, "thermometer", false, "thermometer");
    }


    /**
     * Builds the DAO without a DaoSession; the second constructor also hands the session to
     * AbstractDao.
     */
    public RealThermometerDataDao(DaoConfig config) {
        super(config);
    }
    
    public RealThermometerDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"realThermometerTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"macAddress\" TEXT," + // 2: macAddress
                "\"timestamp\" INTEGER NOT NULL ," + // 3: timestamp
                "\"thermometer\" TEXT);"); // 4: thermometer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"realThermometerTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RealThermometerData entity) {
        // Clearing first means any field skipped below as null reaches SQLite as NULL, rather than
        // as a value left bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the AUTOINCREMENT key lets SQLite choose the
        // row id on insert.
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
 
        String thermometer = entity.getThermometer();
        if (thermometer != null) {
            stmt.bindString(5, thermometer);
        }
    }

    /**
     * Repeats the DatabaseStatement overload for Android's SQLiteStatement. Both overloads must
     * bind the same fields at the same indices, or rows would differ depending on the statement
     * type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RealThermometerData entity) {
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
 
        String thermometer = entity.getThermometer();
        if (thermometer != null) {
            stmt.bindString(5, thermometer);
        }
    }

    /**
     * The key is the first column of the entity's block, hence offset + 0; a NULL _id yields a
     * null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns offset to offset + 4. For example, with offset 2 the
     * timestamp comes from cursor column 5. Nullable columns are guarded with isNull, while
     * timestamp is read directly.
     */
    @Override
    public RealThermometerData readEntity(Cursor cursor, int offset) {
        RealThermometerData entity = new RealThermometerData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // thermometer
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place, using the same offsets as the
     * constructing form, so no field keeps a stale value.
     */
    @Override
    public void readEntity(Cursor cursor, RealThermometerData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setThermometer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Writes the row id SQLite assigned back into the entity, so hasKey is true afterwards. For
     * example, an entity inserted as row 7 gets id 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(RealThermometerData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity, unlike hasKey, which expects a non-null one.
     */
    @Override
    public Long getKey(RealThermometerData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RealThermometerData entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao it may modify the entity, which updateKeyAfterInsert relies
     * on to store the new id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
