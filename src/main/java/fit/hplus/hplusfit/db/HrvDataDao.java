/*
 * Stores and loads HrvData records in the hrvTable SQLite table through greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads, refreshes or deletes rows. bindValues
 * copies an entity's 19 fields into statement slots 1 to 19, and readEntity copies cursor columns
 * offset+0 to offset+18 back into an entity. Every field keeps the same position in Properties, in
 * CREATE TABLE and in both directions of that copy. The table has no index beyond its primary key,
 * so identical readings can be stored more than once.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.HrvData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "hrvTable".
*/
public class HrvDataDao extends AbstractDao<HrvData, Long> {

    /**
     * Must match the table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "hrvTable";

    /**
     * Properties of entity HrvData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 18 and give each column's cursor position; the bind slot is ordinal
         * plus one, so IBIIntervals at 18 binds to slot 19.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "macAddress");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "timestamp");
        public final static Property BPM = new Property(4, int.class, "BPM", false, "BPM");
        public final static Property IBI = new Property(5, int.class, "IBI", false, "IBI");
        /**
         * SDNN is the only floating-point field and the only REAL column.
         */
        public final static Property SDNN = new Property(6, float.class, "SDNN", false, "SDNN");
        public final static Property RMMSD = new Property(7, int.class, "rMMSD", false, "rMMSD");
        public final static Property PNN20 = new Property(8, int.class, "pNN20", false, "pNN20");
        public final static Property Pnn50 = new Property(9, int.class, "Pnn50", false, "Pnn50");
        public final static Property LFnorm = new Property(10, int.class, "LFnorm", false, "LFnorm");
        public final static Property HFnrom = new Property(11, int.class, "HFnrom", false, "HFnrom");
        public final static Property LF = new Property(12, int.class, "LF", false, "LF");
        public final static Property Breath = new Property(13, int.class, "breath", false, "breath");
        public final static Property SDSD = new Property(14, int.class, "SDSD", false, "SDSD");
        public final static Property Signal = new Property(15, int.class, "signal", false, "signal");
        public final static Property Power = new Property(16, int.class, "power", false, "power");
        public final static Property VLF = new Property(17, int.class, "VLF", false, "VLF");
        /**
         * Besides id, IBIIntervals is the only nullable column after username and macAddress;
         * every other field is a primitive with a NOT NULL column.
         */
        public final static Property IBIIntervals = new Property(18, String.class, "IBIIntervals", false, "IBIIntervals");
    }


    public HrvDataDao(DaoConfig config) {
        super(config);
    }
    
    public HrvDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the table itself is guarded by the prefix, since this schema creates no index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL _id on insert makes the AUTOINCREMENT column choose a new, increasing id.
        // Inserting a row with a NULL in any NOT NULL column fails, but bindValues always binds
        // those primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"hrvTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"macAddress\" TEXT," + // 2: macAddress
                "\"timestamp\" INTEGER NOT NULL ," + // 3: timestamp
                "\"BPM\" INTEGER NOT NULL ," + // 4: BPM
                "\"IBI\" INTEGER NOT NULL ," + // 5: IBI
                "\"SDNN\" REAL NOT NULL ," + // 6: SDNN
                "\"rMMSD\" INTEGER NOT NULL ," + // 7: rMMSD
                "\"pNN20\" INTEGER NOT NULL ," + // 8: pNN20
                "\"Pnn50\" INTEGER NOT NULL ," + // 9: Pnn50
                "\"LFnorm\" INTEGER NOT NULL ," + // 10: LFnorm
                "\"HFnrom\" INTEGER NOT NULL ," + // 11: HFnrom
                "\"LF\" INTEGER NOT NULL ," + // 12: LF
                "\"breath\" INTEGER NOT NULL ," + // 13: breath
                "\"SDSD\" INTEGER NOT NULL ," + // 14: SDSD
                "\"signal\" INTEGER NOT NULL ," + // 15: signal
                "\"power\" INTEGER NOT NULL ," + // 16: power
                "\"VLF\" INTEGER NOT NULL ," + // 17: VLF
                "\"IBIIntervals\" TEXT);"); // 18: IBIIntervals
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"hrvTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HrvData entity) {
        // The statement is reused across entities, and null fields below are skipped. Clearing
        // makes a skipped slot NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // Slot 1 holds id (ordinal 0). A null id stays unbound so SQLite assigns one.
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
        // Primitive fields are always bound, in slots 4 to 18. The int values widen to long.
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.getBPM());
        stmt.bindLong(6, entity.getIBI());
        // The float widens to double exactly, and readEntity narrows it back with getFloat. A
        // stored float therefore comes back unchanged.
        stmt.bindDouble(7, entity.getSDNN());
        stmt.bindLong(8, entity.getRMMSD());
        stmt.bindLong(9, entity.getPNN20());
        stmt.bindLong(10, entity.getPnn50());
        stmt.bindLong(11, entity.getLFnorm());
        stmt.bindLong(12, entity.getHFnrom());
        stmt.bindLong(13, entity.getLF());
        stmt.bindLong(14, entity.getBreath());
        stmt.bindLong(15, entity.getSDSD());
        stmt.bindLong(16, entity.getSignal());
        stmt.bindLong(17, entity.getPower());
        stmt.bindLong(18, entity.getVLF());
 
        // A null IBIIntervals leaves slot 19 NULL, which readEntity turns back into null.
        String IBIIntervals = entity.getIBIIntervals();
        if (IBIIntervals != null) {
            stmt.bindString(19, IBIIntervals);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on a raw Android SQLiteStatement. The
     * two must stay identical whenever a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HrvData entity) {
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
        stmt.bindLong(5, entity.getBPM());
        stmt.bindLong(6, entity.getIBI());
        stmt.bindDouble(7, entity.getSDNN());
        stmt.bindLong(8, entity.getRMMSD());
        stmt.bindLong(9, entity.getPNN20());
        stmt.bindLong(10, entity.getPnn50());
        stmt.bindLong(11, entity.getLFnorm());
        stmt.bindLong(12, entity.getHFnrom());
        stmt.bindLong(13, entity.getLF());
        stmt.bindLong(14, entity.getBreath());
        stmt.bindLong(15, entity.getSDSD());
        stmt.bindLong(16, entity.getSignal());
        stmt.bindLong(17, entity.getPower());
        stmt.bindLong(18, entity.getVLF());
 
        String IBIIntervals = entity.getIBIIntervals();
        if (IBIIntervals != null) {
            stmt.bindString(19, IBIIntervals);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HrvData readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order 0 to 18. Only id, username, macAddress and
        // IBIIntervals are checked with isNull so that SQL NULL becomes Java null; the rest are
        // read directly.
        HrvData entity = new HrvData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timestamp
            cursor.getInt(offset + 4), // BPM
            cursor.getInt(offset + 5), // IBI
            cursor.getFloat(offset + 6), // SDNN
            cursor.getInt(offset + 7), // rMMSD
            cursor.getInt(offset + 8), // pNN20
            cursor.getInt(offset + 9), // Pnn50
            cursor.getInt(offset + 10), // LFnorm
            cursor.getInt(offset + 11), // HFnrom
            cursor.getInt(offset + 12), // LF
            cursor.getInt(offset + 13), // breath
            cursor.getInt(offset + 14), // SDSD
            cursor.getInt(offset + 15), // signal
            cursor.getInt(offset + 16), // power
            cursor.getInt(offset + 17), // VLF
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // IBIIntervals
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HrvData entity, int offset) {
        // Refills an existing entity in place from the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setBPM(cursor.getInt(offset + 4));
        entity.setIBI(cursor.getInt(offset + 5));
        // Reads the REAL column as float, the inverse of bindDouble in bindValues.
        entity.setSDNN(cursor.getFloat(offset + 6));
        entity.setRMMSD(cursor.getInt(offset + 7));
        entity.setPNN20(cursor.getInt(offset + 8));
        entity.setPnn50(cursor.getInt(offset + 9));
        entity.setLFnorm(cursor.getInt(offset + 10));
        entity.setHFnrom(cursor.getInt(offset + 11));
        entity.setLF(cursor.getInt(offset + 12));
        entity.setBreath(cursor.getInt(offset + 13));
        entity.setSDSD(cursor.getInt(offset + 14));
        entity.setSignal(cursor.getInt(offset + 15));
        entity.setPower(cursor.getInt(offset + 16));
        entity.setVLF(cursor.getInt(offset + 17));
        entity.setIBIIntervals(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HrvData entity, long rowId) {
        // rowId is the id SQLite stored for the new row. Writing it back lets later update and
        // delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HrvData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HrvData entity) {
        // A null entity throws NullPointerException here. A null id marks an entity with no row
        // yet, which save treats as an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh these entities through their
        // setters.
        return true;
    }
    
}
