/*
 * Maps AlarmClockData objects to rows of the alarmClockTable SQLite table for greenDAO. One
 * numbering runs from id first to upload last, and it is shared by the Properties ordinals, the
 * column order in createTable, the 1-based bind indexes in both bindValues overloads and the
 * cursor offsets in both readEntity methods. A column change therefore has to be made in all four
 * places. The base AbstractDao calls bindValues to write, readEntity and readKey to load, and
 * updateKeyAfterInsert once SQLite has assigned a row id.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "alarmClockTable".
*/
public class AlarmClockDataDao extends AbstractDao<AlarmClockData, Long> {

    /**
     * greenDAO's DaoConfig reads this field by name to build its statements, so it must match the
     * quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "alarmClockTable";

    /**
     * Properties of entity AlarmClockData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. Id is the only key and maps to the "_id" column, and each ordinal equals the
         * cursor offset used when reading. Mid is a primitive int, which is why its column is NOT
         * NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, int.class, "mid", false, "mid");
        public final static Property Mac = new Property(2, String.class, "mac", false, "mac");
        public final static Property Time = new Property(3, String.class, "time", false, "time");
        public final static Property Cycle = new Property(4, String.class, "cycle", false, "cycle");
        public final static Property Type = new Property(5, String.class, "type", false, "type");
        public final static Property Remind = new Property(6, String.class, "remind", false, "remind");
        public final static Property Alarm_time = new Property(7, String.class, "alarm_time", false, "alarm_time");
        public final static Property Upload = new Property(8, String.class, "upload", false, "upload");
    }


    public AlarmClockDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form lets the DAO take part in a DaoSession's identity scope, using the config that
     * DaoMaster registered for this class.
     */
    public AlarmClockDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched. OpenHelper.onCreate passes
        // false, so on that path the table must not exist yet.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a
        // fresh row id that is never reused. mid is NOT NULL because the entity holds it as a
        // primitive int, and every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"alarmClockTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mid\" INTEGER NOT NULL ," + // 1: mid
                "\"mac\" TEXT," + // 2: mac
                "\"time\" TEXT," + // 3: time
                "\"cycle\" TEXT," + // 4: cycle
                "\"type\" TEXT," + // 5: type
                "\"remind\" TEXT," + // 6: remind
                "\"alarm_time\" TEXT," + // 7: alarm_time
                "\"upload\" TEXT);"); // 8: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored alarm. DevOpenHelper.onUpgrade reaches this through
        // dropAllTables with ifExists true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"alarmClockTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmClockData entity) {
        // The statement is reused across entities, and a null field below is skipped rather than
        // bound. Without this clear, that slot would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Property ordinal. A new alarm with a null id
            // leaves index 1 unbound, so SQLite assigns the key.
            stmt.bindLong(1, id);
        }
        // mid is primitive and is always bound, so a value of 0 is stored as 0.
        stmt.bindLong(2, entity.getMid());
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String cycle = entity.getCycle();
        if (cycle != null) {
            stmt.bindString(5, cycle);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String remind = entity.getRemind();
        if (remind != null) {
            stmt.bindString(7, remind);
        }
 
        String alarm_time = entity.getAlarm_time();
        if (alarm_time != null) {
            stmt.bindString(8, alarm_time);
        }
 
        String upload = entity.getUpload();
        if (upload != null) {
            stmt.bindString(9, upload);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmClockData entity) {
        // Same bindings as the DatabaseStatement overload, but for the raw SQLiteStatement path.
        // The two overloads must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMid());
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String cycle = entity.getCycle();
        if (cycle != null) {
            stmt.bindString(5, cycle);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String remind = entity.getRemind();
        if (remind != null) {
            stmt.bindString(7, remind);
        }
 
        String alarm_time = entity.getAlarm_time();
        if (alarm_time != null) {
            stmt.bindString(8, alarm_time);
        }
 
        String upload = entity.getUpload();
        if (upload != null) {
            stmt.bindString(9, upload);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so id sits at offset + 0.
        // With offset 3, for example, id comes from column 3 and upload from column 11.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmClockData readEntity(Cursor cursor, int offset) {
        // Builds a new entity in constructor argument order. Nullable TEXT columns become null,
        // not an empty string.
        AlarmClockData entity = new AlarmClockData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cycle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remind
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // alarm_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmClockData entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor form. The base DAO uses this when refreshing an entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.getInt(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCycle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemind(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlarm_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpload(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmClockData entity, long rowId) {
        // Writes the SQLite row id back into the entity so later updates and deletes find the same
        // row. For example, an insert given row id 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmClockData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmClockData entity) {
        // Unlike getKey, this dereferences the entity, so the argument must be non-null. A null id
        // marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO write keys back after insert and refresh entities in
        // place.
        return true;
    }
    
}
