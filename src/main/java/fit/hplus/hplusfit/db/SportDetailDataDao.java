/*
 * Maps SportDetailData objects to rows of the SQLite table sportTable for greenDAO's AbstractDao.
 * One fixed column order is shared by the Properties ordinals, the column list in createTable, the
 * 1-based slots in bindValues and the cursor offsets in readEntity, so the property with ordinal k
 * is bound at slot k+1 and read at offset+k. AbstractDao calls bindValues to fill insert and
 * update statements, then updateKeyAfterInsert to copy the generated row id into the object. It
 * calls readKey and readEntity to rebuild objects from query cursors. createTable must run before
 * any of this, and it also adds a unique index over timestamp, username and macAddress.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.SportDetailData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "sportTable".
*/
public class SportDetailDataDao extends AbstractDao<SportDetailData, Long> {

    /**
     * Must stay equal to the quoted table name written into the SQL of createTable and dropTable,
     * which do not use this constant.
     */
    public static final String TABLENAME = "sportTable";

    /**
     * Properties of entity SportDetailData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only Id is flagged as the key, and its column is _id rather than id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "macAddress");
        /**
         * Timestamp and every other primitive property below map to NOT NULL columns, so
         * readEntity reads them without an isNull check; only the Long and String properties may
         * hold NULL.
         */
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "timestamp");
        public final static Property SportType = new Property(4, int.class, "sportType", false, "sportType");
        public final static Property DeviceType = new Property(5, int.class, "deviceType", false, "deviceType");
        public final static Property Distance = new Property(6, double.class, "distance", false, "distance");
        public final static Property Calorie = new Property(7, double.class, "calorie", false, "calorie");
        public final static Property Duration = new Property(8, int.class, "duration", false, "duration");
        public final static Property Step = new Property(9, int.class, "step", false, "step");
        public final static Property CircleNumber = new Property(10, int.class, "circleNumber", false, "circleNumber");
        public final static Property DetailNumber = new Property(11, int.class, "detailNumber", false, "detailNumber");
        public final static Property RisingHeight = new Property(12, int.class, "risingHeight", false, "risingHeight");
        public final static Property FallHeight = new Property(13, int.class, "fallHeight", false, "fallHeight");
        public final static Property RisingTime = new Property(14, int.class, "risingTime", false, "risingTime");
        public final static Property FallTime = new Property(15, int.class, "fallTime", false, "fallTime");
        public final static Property MaxHeight = new Property(16, int.class, "maxHeight", false, "maxHeight");
        public final static Property MinHeight = new Property(17, int.class, "minHeight", false, "minHeight");
        public final static Property MaxTemperature = new Property(18, int.class, "maxTemperature", false, "maxTemperature");
        public final static Property MinTemperature = new Property(19, int.class, "minTemperature", false, "minTemperature");
        public final static Property IntervalTime = new Property(20, int.class, "intervalTime", false, "intervalTime");
        /**
         * These three String properties are nullable TEXT columns; bindValues leaves a slot
         * unbound, and so NULL, whenever the getter returns null.
         */
        public final static Property SportDetails = new Property(21, String.class, "sportDetails", false, "sportDetails");
        public final static Property SingleCircleDetails = new Property(22, String.class, "singleCircleDetails", false, "singleCircleDetails");
        public final static Property TrajectoryDetails = new Property(23, String.class, "trajectoryDetails", false, "trajectoryDetails");
        /**
         * Stored as INTEGER 1 for true and 0 for false, since the column is declared INTEGER.
         */
        public final static Property Upload = new Property(24, boolean.class, "upload", false, "upload");
    }


    public SportDetailDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base class; the one-argument form builds the DAO without
     * a session.
     */
    public SportDetailDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index statements, so with
        // ifNotExists true a repeated call does nothing, while with false a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting NULL there makes SQLite
        // assign a new rowid that never reuses one from a deleted row. The unique index that
        // follows rejects a second row with the same timestamp, username and macAddress. SQLite
        // treats NULLs as distinct in unique indexes, so rows whose username or macAddress is NULL
        // are not blocked by it.
        db.execSQL("CREATE TABLE " + constraint + "\"sportTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"macAddress\" TEXT," + // 2: macAddress
                "\"timestamp\" INTEGER NOT NULL ," + // 3: timestamp
                "\"sportType\" INTEGER NOT NULL ," + // 4: sportType
                "\"deviceType\" INTEGER NOT NULL ," + // 5: deviceType
                "\"distance\" REAL NOT NULL ," + // 6: distance
                "\"calorie\" REAL NOT NULL ," + // 7: calorie
                "\"duration\" INTEGER NOT NULL ," + // 8: duration
                "\"step\" INTEGER NOT NULL ," + // 9: step
                "\"circleNumber\" INTEGER NOT NULL ," + // 10: circleNumber
                "\"detailNumber\" INTEGER NOT NULL ," + // 11: detailNumber
                "\"risingHeight\" INTEGER NOT NULL ," + // 12: risingHeight
                "\"fallHeight\" INTEGER NOT NULL ," + // 13: fallHeight
                "\"risingTime\" INTEGER NOT NULL ," + // 14: risingTime
                "\"fallTime\" INTEGER NOT NULL ," + // 15: fallTime
                "\"maxHeight\" INTEGER NOT NULL ," + // 16: maxHeight
                "\"minHeight\" INTEGER NOT NULL ," + // 17: minHeight
                "\"maxTemperature\" INTEGER NOT NULL ," + // 18: maxTemperature
                "\"minTemperature\" INTEGER NOT NULL ," + // 19: minTemperature
                "\"intervalTime\" INTEGER NOT NULL ," + // 20: intervalTime
                "\"sportDetails\" TEXT," + // 21: sportDetails
                "\"singleCircleDetails\" TEXT," + // 22: singleCircleDetails
                "\"trajectoryDetails\" TEXT," + // 23: trajectoryDetails
                "\"upload\" INTEGER NOT NULL );"); // 24: upload
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_sportTable_timestamp_DESC_username_DESC_macAddress_DESC ON \"sportTable\"" +
                " (\"timestamp\" DESC,\"username\" DESC,\"macAddress\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the statement from failing when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sportTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDetailData entity) {
        // Clearing first matters because statements are reused: a slot skipped for a null field
        // would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so an insert gets its key from AUTOINCREMENT and
        // updateKeyAfterInsert writes it back.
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
        // Slot numbers are ordinal plus one; for example, Timestamp has ordinal 3, so it goes to
        // slot 4, and readEntity reads it back at offset + 3.
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.getSportType());
        stmt.bindLong(6, entity.getDeviceType());
        // Distance and calorie are the only doubles here and are bound as REAL; the int getters
        // that follow are widened to long by bindLong.
        stmt.bindDouble(7, entity.getDistance());
        stmt.bindDouble(8, entity.getCalorie());
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getCircleNumber());
        stmt.bindLong(12, entity.getDetailNumber());
        stmt.bindLong(13, entity.getRisingHeight());
        stmt.bindLong(14, entity.getFallHeight());
        stmt.bindLong(15, entity.getRisingTime());
        stmt.bindLong(16, entity.getFallTime());
        stmt.bindLong(17, entity.getMaxHeight());
        stmt.bindLong(18, entity.getMinHeight());
        stmt.bindLong(19, entity.getMaxTemperature());
        stmt.bindLong(20, entity.getMinTemperature());
        stmt.bindLong(21, entity.getIntervalTime());
 
        String sportDetails = entity.getSportDetails();
        if (sportDetails != null) {
            stmt.bindString(22, sportDetails);
        }
 
        String singleCircleDetails = entity.getSingleCircleDetails();
        if (singleCircleDetails != null) {
            stmt.bindString(23, singleCircleDetails);
        }
 
        String trajectoryDetails = entity.getTrajectoryDetails();
        if (trajectoryDetails != null) {
            stmt.bindString(24, trajectoryDetails);
        }
        // The boolean is written as 1L or 0L, which readEntity turns back into true for any
        // nonzero value.
        stmt.bindLong(25, entity.getUpload() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement; both
     * must stay identical slot for slot, or rows written through one path would read back wrong.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDetailData entity) {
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
        stmt.bindLong(5, entity.getSportType());
        stmt.bindLong(6, entity.getDeviceType());
        stmt.bindDouble(7, entity.getDistance());
        stmt.bindDouble(8, entity.getCalorie());
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getCircleNumber());
        stmt.bindLong(12, entity.getDetailNumber());
        stmt.bindLong(13, entity.getRisingHeight());
        stmt.bindLong(14, entity.getFallHeight());
        stmt.bindLong(15, entity.getRisingTime());
        stmt.bindLong(16, entity.getFallTime());
        stmt.bindLong(17, entity.getMaxHeight());
        stmt.bindLong(18, entity.getMinHeight());
        stmt.bindLong(19, entity.getMaxTemperature());
        stmt.bindLong(20, entity.getMinTemperature());
        stmt.bindLong(21, entity.getIntervalTime());
 
        String sportDetails = entity.getSportDetails();
        if (sportDetails != null) {
            stmt.bindString(22, sportDetails);
        }
 
        String singleCircleDetails = entity.getSingleCircleDetails();
        if (singleCircleDetails != null) {
            stmt.bindString(23, singleCircleDetails);
        }
 
        String trajectoryDetails = entity.getTrajectoryDetails();
        if (trajectoryDetails != null) {
            stmt.bindString(24, trajectoryDetails);
        }
        stmt.bindLong(25, entity.getUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset and returns null when it is NULL, as for a
        // row read before it has an id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SportDetailData readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row, with offset as the first entity column in the cursor;
        // with offset 5, for example, macAddress comes from column 7. The upload argument is true
        // for any nonzero stored value.
        SportDetailData entity = new SportDetailData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timestamp
            cursor.getInt(offset + 4), // sportType
            cursor.getInt(offset + 5), // deviceType
            cursor.getDouble(offset + 6), // distance
            cursor.getDouble(offset + 7), // calorie
            cursor.getInt(offset + 8), // duration
            cursor.getInt(offset + 9), // step
            cursor.getInt(offset + 10), // circleNumber
            cursor.getInt(offset + 11), // detailNumber
            cursor.getInt(offset + 12), // risingHeight
            cursor.getInt(offset + 13), // fallHeight
            cursor.getInt(offset + 14), // risingTime
            cursor.getInt(offset + 15), // fallTime
            cursor.getInt(offset + 16), // maxHeight
            cursor.getInt(offset + 17), // minHeight
            cursor.getInt(offset + 18), // maxTemperature
            cursor.getInt(offset + 19), // minTemperature
            cursor.getInt(offset + 20), // intervalTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sportDetails
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // singleCircleDetails
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // trajectoryDetails
            cursor.getShort(offset + 24) != 0 // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SportDetailData entity, int offset) {
        // Overwrites every field of an existing object, id included, in the same column order as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setSportType(cursor.getInt(offset + 4));
        entity.setDeviceType(cursor.getInt(offset + 5));
        entity.setDistance(cursor.getDouble(offset + 6));
        entity.setCalorie(cursor.getDouble(offset + 7));
        entity.setDuration(cursor.getInt(offset + 8));
        entity.setStep(cursor.getInt(offset + 9));
        entity.setCircleNumber(cursor.getInt(offset + 10));
        entity.setDetailNumber(cursor.getInt(offset + 11));
        entity.setRisingHeight(cursor.getInt(offset + 12));
        entity.setFallHeight(cursor.getInt(offset + 13));
        entity.setRisingTime(cursor.getInt(offset + 14));
        entity.setFallTime(cursor.getInt(offset + 15));
        entity.setMaxHeight(cursor.getInt(offset + 16));
        entity.setMinHeight(cursor.getInt(offset + 17));
        entity.setMaxTemperature(cursor.getInt(offset + 18));
        entity.setMinTemperature(cursor.getInt(offset + 19));
        entity.setIntervalTime(cursor.getInt(offset + 20));
        entity.setSportDetails(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSingleCircleDetails(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTrajectoryDetails(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUpload(cursor.getShort(offset + 24) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SportDetailData entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it in the entity lets getKey and
        // hasKey see that the object is now persisted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportDetailData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportDetailData entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null; false means
        // the object has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that objects of this type are mutable, which the setter
        // calls in updateKeyAfterInsert and the three-argument readEntity depend on.
        return true;
    }
    
}
