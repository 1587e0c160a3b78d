/*
 * Stores and loads HeartData records in the heartTable SQLite table through greenDAO's
 * AbstractDao, which calls the hooks below when it inserts, updates, loads, refreshes or deletes
 * rows. Values go from entity to statement in bindValues and from cursor to entity in readEntity.
 * For that to work, the Properties ordinals, the CREATE TABLE column order, the bind slots and the
 * cursor offsets must all stay in step. Keys are nullable Long row ids kept on the entity itself.
 * createTable also adds a unique index over timestamp, username and macAddress.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.HeartData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "heartTable".
*/
public class HeartDataDao extends AbstractDao<HeartData, Long> {

    /**
     * Must match the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "heartTable";

    /**
     * Properties of entity HeartData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is the column's 0-based position, so Id is read at cursor offset+0 and bound to
         * slot 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "macAddress");
        /**
         * From here on, primitive types pair with NOT NULL columns, while the boxed Long id and
         * the String fields allow NULL.
         */
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "timestamp");
        public final static Property AvgHeart = new Property(4, int.class, "avgHeart", false, "avgHeart");
        public final static Property MaxHeart = new Property(5, int.class, "maxHeart", false, "maxHeart");
        public final static Property MinHeart = new Property(6, int.class, "minHeart", false, "minHeart");
        public final static Property HeartDetails = new Property(7, String.class, "heartDetails", false, "heartDetails");
        /**
         * A boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property Upload = new Property(8, boolean.class, "upload", false, "upload");
    }


    public HeartDataDao(DaoConfig config) {
        super(config);
    }
    
    public HeartDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index. With ifNotExists true, a second
        // call leaves an existing schema alone; with false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Leaving _id NULL on insert makes the AUTOINCREMENT column pick a new, increasing id. The
        // unique index added next makes an insert with an existing (timestamp, username,
        // macAddress) fail. SQLite treats NULLs as distinct in it, so rows whose username or
        // macAddress is null never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"heartTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"macAddress\" TEXT," + // 2: macAddress
                "\"timestamp\" INTEGER NOT NULL ," + // 3: timestamp
                "\"avgHeart\" INTEGER NOT NULL ," + // 4: avgHeart
                "\"maxHeart\" INTEGER NOT NULL ," + // 5: maxHeart
                "\"minHeart\" INTEGER NOT NULL ," + // 6: minHeart
                "\"heartDetails\" TEXT," + // 7: heartDetails
                "\"upload\" INTEGER NOT NULL );"); // 8: upload
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_heartTable_timestamp_DESC_username_DESC_macAddress_DESC ON \"heartTable\"" +
                " (\"timestamp\" DESC,\"username\" DESC,\"macAddress\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's index together with it. With ifExists false, a missing table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"heartTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartData entity) {
        // Statements are reused, and null fields below are skipped rather than bound. Without
        // this, a skipped slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        // Slots are 1-based, one past the Property ordinal: id 0 goes to slot 1, timestamp 3 to
        // slot 4, upload 8 to slot 9.
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the id on insert.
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
        // Primitive fields are always bound; the int values widen to long.
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.getAvgHeart());
        stmt.bindLong(6, entity.getMaxHeart());
        stmt.bindLong(7, entity.getMinHeart());
 
        String heartDetails = entity.getHeartDetails();
        if (heartDetails != null) {
            stmt.bindString(8, heartDetails);
        }
        stmt.bindLong(9, entity.getUpload() ? 1L: 0L);
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on a raw Android SQLiteStatement,
     * so any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartData entity) {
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
        stmt.bindLong(5, entity.getAvgHeart());
        stmt.bindLong(6, entity.getMaxHeart());
        stmt.bindLong(7, entity.getMinHeart());
 
        String heartDetails = entity.getHeartDetails();
        if (heartDetails != null) {
            stmt.bindString(8, heartDetails);
        }
        stmt.bindLong(9, entity.getUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row: 0 for a plain query,
        // higher when they follow other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HeartData readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so that SQL NULL becomes Java null. NOT NULL columns
        // are read directly, and upload is true for any nonzero stored value.
        HeartData entity = new HeartData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timestamp
            cursor.getInt(offset + 4), // avgHeart
            cursor.getInt(offset + 5), // maxHeart
            cursor.getInt(offset + 6), // minHeart
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // heartDetails
            cursor.getShort(offset + 8) != 0 // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HeartData entity, int offset) {
        // Refills an existing entity in place, reading the same columns in the same order as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setAvgHeart(cursor.getInt(offset + 4));
        entity.setMaxHeart(cursor.getInt(offset + 5));
        entity.setMinHeart(cursor.getInt(offset + 6));
        entity.setHeartDetails(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpload(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HeartData entity, long rowId) {
        // rowId is the id SQLite stored for the new row. Writing it back lets later update and
        // delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HeartData entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeartData entity) {
        // There is no null check on entity here, so a null argument throws NullPointerException. A
        // null id marks an entity with no row yet, which greenDAO's save treats as an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities in place through their
        // setters.
        return true;
    }
    
}
