/*
 * Persists SleepData entities in a SQLite table via greenDAO's AbstractDao, which drives the
 * overrides here for insert, update, load and refresh. bindValues writes the 15 fields into
 * statement parameters 1 to 15. readKey and readEntity read the same fields back from cursor
 * columns offset to offset + 14. Properties, the CREATE TABLE column list, the bind indices and
 * the cursor offsets all follow one order, so a change to any column has to be made in all of
 * them. A unique index over timestamp, username and macAddress allows at most one record for each
 * such combination.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.SleepData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "sleepTable".
*/
public class SleepDataDao extends AbstractDao<SleepData, Long> {

    /**
     * Has to stay equal to the name spelled out in createTable, in dropTable and in the index
     * statement.
     */
    public static final String TABLENAME = "sleepTable";

    /**
     * Properties of entity SleepData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, type, field name, primary-key flag and column name. Ordinal N
         * is read from cursor column offset + N and bound as parameter N + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "macAddress");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "timestamp");
        /**
         * Ordinals 4 to 12 are primitive ints. Their columns are therefore NOT NULL, they are
         * bound with bindLong without null checks, and they are read back with getInt.
         */
        public final static Property FallSleepTime = new Property(4, int.class, "fallSleepTime", false, "fallSleepTime");
        public final static Property ShallowSleepTime = new Property(5, int.class, "shallowSleepTime", false, "shallowSleepTime");
        public final static Property SecondStageTime = new Property(6, int.class, "secondStageTime", false, "secondStageTime");
        public final static Property DeepSleepTime = new Property(7, int.class, "deepSleepTime", false, "deepSleepTime");
        public final static Property AwakeTime = new Property(8, int.class, "awakeTime", false, "awakeTime");
        public final static Property AwakeCount = new Property(9, int.class, "awakeCount", false, "awakeCount");
        public final static Property StartSleepHour = new Property(10, int.class, "startSleepHour", false, "startSleepHour");
        public final static Property StartSleepMinute = new Property(11, int.class, "startSleepMinute", false, "startSleepMinute");
        public final static Property Status = new Property(12, int.class, "status", false, "status");
        /**
         * Nullable text column, bound only when non-null and read back through an isNull check.
         */
        public final static Property SleepDetails = new Property(13, String.class, "sleepDetails", false, "sleepDetails");
        /**
         * A Java boolean kept in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property Upload = new Property(14, boolean.class, "upload", false, "upload");
    }


    /**
     * Builds the DAO without a DaoSession; the other constructor also passes the session to
     * AbstractDao.
     */
    public SleepDataDao(DaoConfig config) {
        super(config);
    }
    
    public SleepDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused by the index statement. With ifNotExists true, both the table
        // and its index are skipped when they already exist instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index makes a second insert with the same timestamp, username and macAddress
        // violate the constraint. SQLite counts NULLs as distinct, so rows whose username or
        // macAddress is null never collide this way.
        db.execSQL("CREATE TABLE " + constraint + "\"sleepTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"macAddress\" TEXT," + // 2: macAddress
                "\"timestamp\" INTEGER NOT NULL ," + // 3: timestamp
                "\"fallSleepTime\" INTEGER NOT NULL ," + // 4: fallSleepTime
                "\"shallowSleepTime\" INTEGER NOT NULL ," + // 5: shallowSleepTime
                "\"secondStageTime\" INTEGER NOT NULL ," + // 6: secondStageTime
                "\"deepSleepTime\" INTEGER NOT NULL ," + // 7: deepSleepTime
                "\"awakeTime\" INTEGER NOT NULL ," + // 8: awakeTime
                "\"awakeCount\" INTEGER NOT NULL ," + // 9: awakeCount
                "\"startSleepHour\" INTEGER NOT NULL ," + // 10: startSleepHour
                "\"startSleepMinute\" INTEGER NOT NULL ," + // 11: startSleepMinute
                "\"status\" INTEGER NOT NULL ," + // 12: status
                "\"sleepDetails\" TEXT," + // 13: sleepDetails
                "\"upload\" INTEGER NOT NULL );"); // 14: upload
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_sleepTable_timestamp_DESC_username_DESC_macAddress_DESC ON \"sleepTable\"" +
                " (\"timestamp\" DESC,\"username\" DESC,\"macAddress\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's unique index along with it. With ifExists false, a missing
        // table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sleepTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepData entity) {
        // Clearing first makes every null field skipped below reach SQLite as NULL instead of a
        // value left from a previous binding.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite assigns the AUTOINCREMENT key on insert.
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
        // The int values widen to long with no loss and come back through getInt unchanged, since
        // they started as ints.
        stmt.bindLong(5, entity.getFallSleepTime());
        stmt.bindLong(6, entity.getShallowSleepTime());
        stmt.bindLong(7, entity.getSecondStageTime());
        stmt.bindLong(8, entity.getDeepSleepTime());
        stmt.bindLong(9, entity.getAwakeTime());
        stmt.bindLong(10, entity.getAwakeCount());
        stmt.bindLong(11, entity.getStartSleepHour());
        stmt.bindLong(12, entity.getStartSleepMinute());
        stmt.bindLong(13, entity.getStatus());
 
        String sleepDetails = entity.getSleepDetails();
        if (sleepDetails != null) {
            stmt.bindString(14, sleepDetails);
        }
        // Writes true as 1 and false as 0 into the NOT NULL upload column.
        stmt.bindLong(15, entity.getUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepData entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both overloads
        // must bind the same values at the same indices.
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
        stmt.bindLong(5, entity.getFallSleepTime());
        stmt.bindLong(6, entity.getShallowSleepTime());
        stmt.bindLong(7, entity.getSecondStageTime());
        stmt.bindLong(8, entity.getDeepSleepTime());
        stmt.bindLong(9, entity.getAwakeTime());
        stmt.bindLong(10, entity.getAwakeCount());
        stmt.bindLong(11, entity.getStartSleepHour());
        stmt.bindLong(12, entity.getStartSleepMinute());
        stmt.bindLong(13, entity.getStatus());
 
        String sleepDetails = entity.getSleepDetails();
        if (sleepDetails != null) {
            stmt.bindString(14, sleepDetails);
        }
        stmt.bindLong(15, entity.getUpload() ? 1L: 0L);
    }

    /**
     * _id is the first column of the entity's block; a NULL value gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SleepData readEntity(Cursor cursor, int offset) {
        // Creates a new entity from 15 consecutive columns. With offset 0, startSleepHour is
        // column 10 and upload is column 14; with offset 3 they shift to 13 and 17.
        SleepData entity = new SleepData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timestamp
            cursor.getInt(offset + 4), // fallSleepTime
            cursor.getInt(offset + 5), // shallowSleepTime
            cursor.getInt(offset + 6), // secondStageTime
            cursor.getInt(offset + 7), // deepSleepTime
            cursor.getInt(offset + 8), // awakeTime
            cursor.getInt(offset + 9), // awakeCount
            cursor.getInt(offset + 10), // startSleepHour
            cursor.getInt(offset + 11), // startSleepMinute
            cursor.getInt(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sleepDetails
            cursor.getShort(offset + 14) != 0 // upload
        );
        return entity;
    }
     
    /**
     * Refills an existing entity from the same offsets, overwriting every field including the id,
     * so nothing stale survives a refresh.
     */
    @Override
    public void readEntity(Cursor cursor, SleepData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setFallSleepTime(cursor.getInt(offset + 4));
        entity.setShallowSleepTime(cursor.getInt(offset + 5));
        entity.setSecondStageTime(cursor.getInt(offset + 6));
        entity.setDeepSleepTime(cursor.getInt(offset + 7));
        entity.setAwakeTime(cursor.getInt(offset + 8));
        entity.setAwakeCount(cursor.getInt(offset + 9));
        entity.setStartSleepHour(cursor.getInt(offset + 10));
        entity.setStartSleepMinute(cursor.getInt(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        entity.setSleepDetails(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Any nonzero stored value reads as true, so 1 and 2 both give upload = true; only 0 gives
        // false.
        entity.setUpload(cursor.getShort(offset + 14) != 0);
     }
    
    /**
     * Stores the row id from the insert in the entity and returns it, so a later hasKey is true
     * and updates target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SleepData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(SleepData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; it is true only once an id is set, for instance by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(SleepData entity) {
        return entity.getId() != null;
    }

    /**
     * True lets AbstractDao write back into the entity, which updateKeyAfterInsert needs in order
     * to set the id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
