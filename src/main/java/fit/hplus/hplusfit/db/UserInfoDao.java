/*
 * Maps UserInfo objects to rows of one SQLite table through greenDAO's AbstractDao, with a Long
 * primary key. Properties gives each of the 36 fields an ordinal, a Java type and a column name.
 * createTable and dropTable manage the schema. The two bindValues methods write an entity into a
 * prepared statement at index ordinal + 1. readKey and the two readEntity methods read a cursor
 * row starting at a caller-given offset and add the ordinal to it. The column order in
 * createTable, the bind indices and the cursor offsets must all stay aligned, so adding or moving
 * a field means editing every one of these places the same way.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "userInfoTable".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * createTable and dropTable both spell out this same quoted table name, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "userInfoTable";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. Only Id is marked as the key, and its column is "_id" rather than "id", so
         * hand-written SQL must use "_id" or Properties.Id.columnName.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "nickname");
        public final static Property Password = new Property(3, String.class, "password", false, "password");
        public final static Property Email = new Property(4, String.class, "email", false, "email");
        public final static Property Token = new Property(5, String.class, "token", false, "token");
        public final static Property UserIcon = new Property(6, String.class, "userIcon", false, "userIcon");
        /**
         * The int properties map to INTEGER NOT NULL columns because a Java primitive can never be
         * null; bindValues therefore binds them without a null check.
         */
        public final static Property Birthyear = new Property(7, int.class, "birthyear", false, "birthyear");
        public final static Property Height = new Property(8, int.class, "height", false, "height");
        public final static Property Weight = new Property(9, int.class, "weight", false, "weight");
        /**
         * Boolean properties have no SQLite type of their own: they are stored as INTEGER 1 or 0
         * and turned back into booleans by readEntity.
         */
        public final static Property Gender = new Property(10, boolean.class, "gender", false, "gender");
        public final static Property Age = new Property(11, int.class, "age", false, "age");
        public final static Property KeepScreenTime = new Property(12, int.class, "keepScreenTime", false, "keepScreenTime");
        public final static Property StepGoal = new Property(13, int.class, "stepGoal", false, "stepGoal");
        public final static Property SleepGoalHour = new Property(14, int.class, "sleepGoalHour", false, "sleepGoalHour");
        public final static Property SleepGoalMinute = new Property(15, int.class, "sleepGoalMinute", false, "sleepGoalMinute");
        public final static Property WalkGoal = new Property(16, int.class, "walkGoal", false, "walkGoal");
        public final static Property RunGoal = new Property(17, int.class, "runGoal", false, "runGoal");
        public final static Property ClimbGoal = new Property(18, int.class, "climbGoal", false, "climbGoal");
        public final static Property RideGoal = new Property(19, int.class, "rideGoal", false, "rideGoal");
        public final static Property SwimGoal = new Property(20, int.class, "swimGoal", false, "swimGoal");
        public final static Property IndoorRunGoal = new Property(21, int.class, "indoorRunGoal", false, "indoorRunGoal");
        public final static Property IsAlarmClockDataMorning = new Property(22, boolean.class, "isAlarmClockDataMorning", false, "isAlarmClockDataMorning");
        /**
         * Strings such as this one are nullable TEXT columns; a null field is stored as SQL NULL
         * and read back as null.
         */
        public final static Property AlarmClockData = new Property(23, String.class, "alarmClockData", false, "alarmClockData");
        public final static Property RaiseHandSwitch = new Property(24, boolean.class, "raiseHandSwitch", false, "raiseHandSwitch");
        public final static Property NotificationSwitch = new Property(25, boolean.class, "notificationSwitch", false, "notificationSwitch");
        public final static Property AllDayHeartSwitch = new Property(26, boolean.class, "allDayHeartSwitch", false, "allDayHeartSwitch");
        public final static Property DisturbModeSwitch = new Property(27, boolean.class, "disturbModeSwitch", false, "disturbModeSwitch");
        public final static Property AlarmClockSwitch = new Property(28, boolean.class, "alarmClockSwitch", false, "alarmClockSwitch");
        public final static Property SedentaryReminderSwitch = new Property(29, boolean.class, "sedentaryReminderSwitch", false, "sedentaryReminderSwitch");
        public final static Property SedentaryReminderStartTime = new Property(30, String.class, "sedentaryReminderStartTime", false, "sedentaryReminderStartTime");
        /**
         * For this property and ordinal 33 the property name keeps the "is" prefix but the column
         * name drops it. Queries should go through the Property object rather than a literal
         * column string.
         */
        public final static Property IsSedentaryReminderStartTimeMorning = new Property(31, boolean.class, "isSedentaryReminderStartTimeMorning", false, "sedentaryReminderStartTimeMorning");
        public final static Property SedentaryReminderEndTime = new Property(32, String.class, "sedentaryReminderEndTime", false, "sedentaryReminderEndTime");
        public final static Property IsSedentaryReminderEndTimeMorning = new Property(33, boolean.class, "isSedentaryReminderEndTimeMorning", false, "sedentaryReminderEndTimeMorning");
        public final static Property SedentaryReminderInterval = new Property(34, int.class, "sedentaryReminderInterval", false, "sedentaryReminderInterval");
        public final static Property IsMetric = new Property(35, boolean.class, "isMetric", false, "isMetric");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session passed to the base class.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession on to AbstractDao together with the configuration.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it on a database that already has the table does nothing. With false, an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order 0 to 35, which is the order bindValues and readEntity
        // rely on. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets
        // a fresh row id from SQLite. Every primitive field is NOT NULL and every String field is
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"userInfoTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"nickname\" TEXT," + // 2: nickname
                "\"password\" TEXT," + // 3: password
                "\"email\" TEXT," + // 4: email
                "\"token\" TEXT," + // 5: token
                "\"userIcon\" TEXT," + // 6: userIcon
                "\"birthyear\" INTEGER NOT NULL ," + // 7: birthyear
                "\"height\" INTEGER NOT NULL ," + // 8: height
                "\"weight\" INTEGER NOT NULL ," + // 9: weight
                "\"gender\" INTEGER NOT NULL ," + // 10: gender
                "\"age\" INTEGER NOT NULL ," + // 11: age
                "\"keepScreenTime\" INTEGER NOT NULL ," + // 12: keepScreenTime
                "\"stepGoal\" INTEGER NOT NULL ," + // 13: stepGoal
                "\"sleepGoalHour\" INTEGER NOT NULL ," + // 14: sleepGoalHour
                "\"sleepGoalMinute\" INTEGER NOT NULL ," + // 15: sleepGoalMinute
                "\"walkGoal\" INTEGER NOT NULL ," + // 16: walkGoal
                "\"runGoal\" INTEGER NOT NULL ," + // 17: runGoal
                "\"climbGoal\" INTEGER NOT NULL ," + // 18: climbGoal
                "\"rideGoal\" INTEGER NOT NULL ," + // 19: rideGoal
                "\"swimGoal\" INTEGER NOT NULL ," + // 20: swimGoal
                "\"indoorRunGoal\" INTEGER NOT NULL ," + // 21: indoorRunGoal
                "\"isAlarmClockDataMorning\" INTEGER NOT NULL ," + // 22: isAlarmClockDataMorning
                "\"alarmClockData\" TEXT," + // 23: alarmClockData
                "\"raiseHandSwitch\" INTEGER NOT NULL ," + // 24: raiseHandSwitch
                "\"notificationSwitch\" INTEGER NOT NULL ," + // 25: notificationSwitch
                "\"allDayHeartSwitch\" INTEGER NOT NULL ," + // 26: allDayHeartSwitch
                "\"disturbModeSwitch\" INTEGER NOT NULL ," + // 27: disturbModeSwitch
                "\"alarmClockSwitch\" INTEGER NOT NULL ," + // 28: alarmClockSwitch
                "\"sedentaryReminderSwitch\" INTEGER NOT NULL ," + // 29: sedentaryReminderSwitch
                "\"sedentaryReminderStartTime\" TEXT," + // 30: sedentaryReminderStartTime
                "\"sedentaryReminderStartTimeMorning\" INTEGER NOT NULL ," + // 31: isSedentaryReminderStartTimeMorning
                "\"sedentaryReminderEndTime\" TEXT," + // 32: sedentaryReminderEndTime
                "\"sedentaryReminderEndTimeMorning\" INTEGER NOT NULL ," + // 33: isSedentaryReminderEndTimeMorning
                "\"sedentaryReminderInterval\" INTEGER NOT NULL ," + // 34: sedentaryReminderInterval
                "\"isMetric\" INTEGER NOT NULL );"); // 35: isMetric
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds "IF EXISTS", so dropping a table that is missing does not raise an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"userInfoTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first resets every placeholder to NULL. A null String field below is then
        // skipped and stays NULL instead of keeping the value bound for an earlier entity on the
        // same statement.
        stmt.clearBindings();

        // A null id leaves placeholder 1 NULL, so the AUTOINCREMENT column gets a new value from
        // SQLite. updateKeyAfterInsert then copies that value back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The bind index is the property ordinal plus one, because statement parameters are
        // 1-based. For example, username has ordinal 1 and binds at index 2.
        String username = entity.getUserName();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(7, userIcon);
        }
        // Primitive fields are bound with no null check. The int is widened to long for bindLong,
        // so a birth year of 1990 is bound as 1990L.
        stmt.bindLong(8, entity.getBirthyear());
        stmt.bindLong(9, entity.getHeight());
        stmt.bindLong(10, entity.getWeight());
        // The boolean is encoded as 1L for true and 0L for false; readEntity reverses this with
        // getShort(...) != 0.
        stmt.bindLong(11, entity.getGender() ? 1L: 0L);
        stmt.bindLong(12, entity.getAge());
        stmt.bindLong(13, entity.getKeepScreenTime());
        stmt.bindLong(14, entity.getStepGoal());
        stmt.bindLong(15, entity.getSleepGoalHour());
        stmt.bindLong(16, entity.getSleepGoalMinute());
        stmt.bindLong(17, entity.getWalkGoal());
        stmt.bindLong(18, entity.getRunGoal());
        stmt.bindLong(19, entity.getClimbGoal());
        stmt.bindLong(20, entity.getRideGoal());
        stmt.bindLong(21, entity.getSwimGoal());
        stmt.bindLong(22, entity.getIndoorRunGoal());
        // Ordinal 22 binds at index 23, one higher, like every other field.
        stmt.bindLong(23, entity.getIsAlarmClockDataMorning() ? 1L: 0L);
 
        // alarmClockData is the only nullable String among the switch and goal fields, so it is
        // the only one in this run with a null guard.
        String alarmClockData = entity.getAlarmClockData();
        if (alarmClockData != null) {
            stmt.bindString(24, alarmClockData);
        }
        stmt.bindLong(25, entity.getRaiseHandSwitch() ? 1L: 0L);
        stmt.bindLong(26, entity.getNotificationSwitch() ? 1L: 0L);
        stmt.bindLong(27, entity.getAllDayHeartSwitch() ? 1L: 0L);
        stmt.bindLong(28, entity.getDisturbModeSwitch() ? 1L: 0L);
        stmt.bindLong(29, entity.getAlarmClockSwitch() ? 1L: 0L);
        // The six switch flags at indices 25 to 30 follow the same true=1, false=0 encoding as the
        // other booleans.
        stmt.bindLong(30, entity.getSedentaryReminderSwitch() ? 1L: 0L);
 
        String sedentaryReminderStartTime = entity.getSedentaryReminderStartTime();
        if (sedentaryReminderStartTime != null) {
            stmt.bindString(31, sedentaryReminderStartTime);
        }
        stmt.bindLong(32, entity.getIsSedentaryReminderStartTimeMorning() ? 1L: 0L);
 
        String sedentaryReminderEndTime = entity.getSedentaryReminderEndTime();
        if (sedentaryReminderEndTime != null) {
            stmt.bindString(33, sedentaryReminderEndTime);
        }
        stmt.bindLong(34, entity.getIsSedentaryReminderEndTimeMorning() ? 1L: 0L);
        stmt.bindLong(35, entity.getSedentaryReminderInterval());
        // Index 36 is the last placeholder and matches isMetric at ordinal 35. Any new field must
        // bind at 37 and appear after isMetric in createTable.
        stmt.bindLong(36, entity.getIsMetric() ? 1L: 0L);
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's SQLiteStatement
     * directly. The two bodies must be kept identical, or rows will be written differently
     * depending on which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // As in the other overload, clearing keeps skipped null Strings as NULL rather than
        // leftover values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Index 2, ordinal 1 plus one; the same null guard as above.
        String username = entity.getUserName();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(7, userIcon);
        }
        stmt.bindLong(8, entity.getBirthyear());
        stmt.bindLong(9, entity.getHeight());
        stmt.bindLong(10, entity.getWeight());
        // Gender goes in as 1L or 0L, matching getShort(offset + 10) != 0 in readEntity.
        stmt.bindLong(11, entity.getGender() ? 1L: 0L);
        stmt.bindLong(12, entity.getAge());
        stmt.bindLong(13, entity.getKeepScreenTime());
        stmt.bindLong(14, entity.getStepGoal());
        stmt.bindLong(15, entity.getSleepGoalHour());
        stmt.bindLong(16, entity.getSleepGoalMinute());
        stmt.bindLong(17, entity.getWalkGoal());
        stmt.bindLong(18, entity.getRunGoal());
        stmt.bindLong(19, entity.getClimbGoal());
        stmt.bindLong(20, entity.getRideGoal());
        stmt.bindLong(21, entity.getSwimGoal());
        stmt.bindLong(22, entity.getIndoorRunGoal());
        stmt.bindLong(23, entity.getIsAlarmClockDataMorning() ? 1L: 0L);
 
        // Bound at index 24 only when non-null; otherwise the cleared placeholder keeps the column
        // NULL.
        String alarmClockData = entity.getAlarmClockData();
        if (alarmClockData != null) {
            stmt.bindString(24, alarmClockData);
        }
        stmt.bindLong(25, entity.getRaiseHandSwitch() ? 1L: 0L);
        stmt.bindLong(26, entity.getNotificationSwitch() ? 1L: 0L);
        stmt.bindLong(27, entity.getAllDayHeartSwitch() ? 1L: 0L);
        stmt.bindLong(28, entity.getDisturbModeSwitch() ? 1L: 0L);
        stmt.bindLong(29, entity.getAlarmClockSwitch() ? 1L: 0L);
        stmt.bindLong(30, entity.getSedentaryReminderSwitch() ? 1L: 0L);
 
        String sedentaryReminderStartTime = entity.getSedentaryReminderStartTime();
        if (sedentaryReminderStartTime != null) {
            stmt.bindString(31, sedentaryReminderStartTime);
        }
        stmt.bindLong(32, entity.getIsSedentaryReminderStartTimeMorning() ? 1L: 0L);
 
        String sedentaryReminderEndTime = entity.getSedentaryReminderEndTime();
        if (sedentaryReminderEndTime != null) {
            stmt.bindString(33, sedentaryReminderEndTime);
        }
        stmt.bindLong(34, entity.getIsSedentaryReminderEndTimeMorning() ? 1L: 0L);
        stmt.bindLong(35, entity.getSedentaryReminderInterval());
        // The final index 36 matches the other overload and the 36th column in createTable.
        stmt.bindLong(36, entity.getIsMetric() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key is at
        // offset + 0. A NULL _id gives null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset + n for ordinal n, and the order must match the
        // UserInfo constructor's parameter order exactly. Swapping two same-typed arguments, such
        // as height and weight, would compile but silently mix up the data.
        UserInfo entity = new UserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // token
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userIcon
            cursor.getInt(offset + 7), // birthyear
            cursor.getInt(offset + 8), // height
            cursor.getInt(offset + 9), // weight
            cursor.getShort(offset + 10) != 0, // gender
            cursor.getInt(offset + 11), // age
            cursor.getInt(offset + 12), // keepScreenTime
            cursor.getInt(offset + 13), // stepGoal
            cursor.getInt(offset + 14), // sleepGoalHour
            cursor.getInt(offset + 15), // sleepGoalMinute
            cursor.getInt(offset + 16), // walkGoal
            cursor.getInt(offset + 17), // runGoal
            cursor.getInt(offset + 18), // climbGoal
            cursor.getInt(offset + 19), // rideGoal
            cursor.getInt(offset + 20), // swimGoal
            cursor.getInt(offset + 21), // indoorRunGoal
            cursor.getShort(offset + 22) != 0, // isAlarmClockDataMorning
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // alarmClockData
            cursor.getShort(offset + 24) != 0, // raiseHandSwitch
            cursor.getShort(offset + 25) != 0, // notificationSwitch
            cursor.getShort(offset + 26) != 0, // allDayHeartSwitch
            cursor.getShort(offset + 27) != 0, // disturbModeSwitch
            cursor.getShort(offset + 28) != 0, // alarmClockSwitch
            cursor.getShort(offset + 29) != 0, // sedentaryReminderSwitch
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // sedentaryReminderStartTime
            cursor.getShort(offset + 31) != 0, // isSedentaryReminderStartTimeMorning
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // sedentaryReminderEndTime
            cursor.getShort(offset + 33) != 0, // isSedentaryReminderEndTimeMorning
            cursor.getInt(offset + 34), // sedentaryReminderInterval
            cursor.getShort(offset + 35) != 0 // isMetric
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Fills an existing entity in place instead of building a new one. Every field is
        // overwritten from the row, using the same offsets and null handling as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL username column sets the field to null rather than leaving the entity's previous
        // value.
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBirthyear(cursor.getInt(offset + 7));
        entity.setHeight(cursor.getInt(offset + 8));
        entity.setWeight(cursor.getInt(offset + 9));
        // The same decoding as the other readEntity: column offset + 10 is non-zero means true.
        entity.setGender(cursor.getShort(offset + 10) != 0);
        entity.setAge(cursor.getInt(offset + 11));
        entity.setKeepScreenTime(cursor.getInt(offset + 12));
        entity.setStepGoal(cursor.getInt(offset + 13));
        entity.setSleepGoalHour(cursor.getInt(offset + 14));
        entity.setSleepGoalMinute(cursor.getInt(offset + 15));
        entity.setWalkGoal(cursor.getInt(offset + 16));
        entity.setRunGoal(cursor.getInt(offset + 17));
        entity.setClimbGoal(cursor.getInt(offset + 18));
        entity.setRideGoal(cursor.getInt(offset + 19));
        entity.setSwimGoal(cursor.getInt(offset + 20));
        entity.setIndoorRunGoal(cursor.getInt(offset + 21));
        entity.setIsAlarmClockDataMorning(cursor.getShort(offset + 22) != 0);
        entity.setAlarmClockData(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRaiseHandSwitch(cursor.getShort(offset + 24) != 0);
        entity.setNotificationSwitch(cursor.getShort(offset + 25) != 0);
        entity.setAllDayHeartSwitch(cursor.getShort(offset + 26) != 0);
        entity.setDisturbModeSwitch(cursor.getShort(offset + 27) != 0);
        entity.setAlarmClockSwitch(cursor.getShort(offset + 28) != 0);
        entity.setSedentaryReminderSwitch(cursor.getShort(offset + 29) != 0);
        entity.setSedentaryReminderStartTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsSedentaryReminderStartTimeMorning(cursor.getShort(offset + 31) != 0);
        entity.setSedentaryReminderEndTime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setIsSedentaryReminderEndTimeMorning(cursor.getShort(offset + 33) != 0);
        entity.setSedentaryReminderInterval(cursor.getInt(offset + 34));
        // The last column, offset + 35, closes the 36-column row, so a cursor narrower than that
        // will not support this read.
        entity.setIsMetric(cursor.getShort(offset + 35) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // After an insert the row id chosen by SQLite is written into the entity and also returned
        // as the key. For example, inserting with a null id where SQLite assigns row 5 leaves
        // getId() returning 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity gives a null key here instead of being dereferenced.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
 
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfo entity) {
        // Calls getId() on the entity directly, so it needs a non-null entity. It is true once an
        // id has been set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the AbstractDao base class that UserInfo rows can be updated and
        // refreshed through this DAO.
        return true;
    }
    
}
