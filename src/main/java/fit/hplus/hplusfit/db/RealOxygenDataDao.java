/*
 * Stores and loads RealOxygenData records in the realOxygenTable SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when inserting, updating, loading, refreshing or deleting
 * rows. A record is five columns: a row id, username and macAddress strings, a timestamp and one
 * int oxygen value. bindValues writes them to slots 1 to 5, and readEntity reads them from cursor
 * offset+0 to offset+4, both following the Properties ordinals. Without any index beyond the
 * primary key, repeated readings are all stored.
 */
package fit.hplus.hplusfit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "realOxygenTable".
*/
public class RealOxygenDataDao extends AbstractDao<RealOxygenData, Long> {

    /**
     * Must match the name written into createTable and dropTable.
     */
    public static final String TABLENAME = "realOxygenTable";

    /**
     * Properties of entity RealOxygenData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor position and the bind slot is one higher, so Oxygen at 4 binds
         * to slot 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "macAddress");
        /**
         * Primitive fields from here on map to NOT NULL columns.
         */
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "timestamp");
        public final static Property Oxygen = new Property(4, int.class, "oxygen", false, "oxygen");
    }


    public RealOxygenDataDao(DaoConfig config) {
        super(config);
    }
    
    public RealOxygenDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the table is guarded, as no index is created.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL _id on insert makes the AUTOINCREMENT column assign a new, increasing id.
        db.execSQL("CREATE TABLE " + constraint + "\"realOxygenTable\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"macAddress\" TEXT," + // 2: macAddress
                "\"timestamp\" INTEGER NOT NULL ," + // 3: timestamp
                "\"oxygen\" INTEGER NOT NULL );"); // 4: oxygen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"realOxygenTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RealOxygenData entity) {
        // The statement is reused and null strings are skipped, so clearing makes their slots NULL
        // instead of keeping the last entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound so SQLite assigns one on insert.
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
        // Primitives are always bound; oxygen widens from int to long.
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.getOxygen());
    }

    /**
     * Same binding on a raw Android SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RealOxygenData entity) {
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
        stmt.bindLong(5, entity.getOxygen());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RealOxygenData readEntity(Cursor cursor, int offset) {
        // The id and both strings go through isNull so that SQL NULL becomes Java null. timestamp
        // and oxygen are NOT NULL and are read directly.
        RealOxygenData entity = new RealOxygenData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timestamp
            cursor.getInt(offset + 4) // oxygen
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RealOxygenData entity, int offset) {
        // Refills an existing entity in place from the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setOxygen(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RealOxygenData entity, long rowId) {
        // rowId is the id SQLite stored; keeping it on the entity lets later update and delete
        // calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RealOxygenData entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RealOxygenData entity) {
        // A null entity throws NullPointerException here. A null id means no row yet, so save
        // inserts.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update and refresh these entities through their setters.
        return true;
    }
    
}
