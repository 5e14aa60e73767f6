/*
 * Supplies the concrete Room database behind HistoryDatabase for a single AudioBean table. Room
 * calls createOpenHelper during setup, and the delegate it returns then creates, drops, validates
 * and opens the schema as the SQLite helper reports each stage. onOpen stores the open database
 * and starts the invalidation tracker so observed queries refresh. The DAO is created once,
 * lazily, and shared, and clearAllTables empties the table off the main thread.
 */
package com.garlaren.farawaymia.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.HistoryDao;
import dao.HistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HistoryDatabase_Impl extends HistoryDatabase {
    /**
     * Volatile so that the unlocked read in getHistoryDao sees a DAO fully published by another
     * thread.
     */
    private volatile HistoryDao historyDao;

    @Override
    public HistoryDao getHistoryDao() {
        // The first check avoids locking once the DAO exists; the second check, under the lock,
        // stops two threads from each building one.
        if (this.historyDao != null) {
            return this.historyDao;
        }
        synchronized (this) {
            if (this.historyDao == null) {
                this.historyDao = new HistoryDao_Impl(this);
            }
            return this.historyDao;
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Watches only the AudioBean table; the two empty maps mean there are no shadow tables and
        // no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "AudioBean");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The number given to the delegate is the schema version; when the stored version differs
        // and no migration exists, the destructive fallback makes Room call dropAllTables and then
        // createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The columns, types, NOT NULL flags and primary key here must match the expected
                // TableInfo in onValidateSchema and the identity hash, or opening the database
                // fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AudioBean` (`musicId` INTEGER NOT NULL, `year` TEXT NOT NULL, `data` TEXT NOT NULL, `size` INTEGER NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `artistId` INTEGER NOT NULL, `album` TEXT NOT NULL, `duration` TEXT NOT NULL, `albumId` INTEGER NOT NULL, `bitRate` TEXT NOT NULL, PRIMARY KEY(`musicId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '905ab35191abaa719f57e09cc3a6ad66')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `AudioBean`");
                // Each registered callback is told about the destructive drop; a null or empty
                // callback list skips this step.
                if (HistoryDatabase_Impl.this.mCallbacks != null && HistoryDatabase_Impl.this.mCallbacks.size() > 0) {
                    for (RoomDatabase.Callback callback : HistoryDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (HistoryDatabase_Impl.this.mCallbacks != null && HistoryDatabase_Impl.this.mCallbacks.size() > 0) {
                    for (RoomDatabase.Callback callback : HistoryDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open database and sets up the invalidation tracker before the user
                // callbacks run, so those callbacks see a fully initialised instance.
                HistoryDatabase_Impl.this.mDatabase = db;
                HistoryDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (HistoryDatabase_Impl.this.mCallbacks != null && HistoryDatabase_Impl.this.mCallbacks.size() > 0) {
                    for (RoomDatabase.Callback callback : HistoryDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives the name, type, NOT NULL, primary key position and default;
                // musicId is position 1 and every other column is 0, so musicId alone forms the
                // key.
                HashMap hashMap = new HashMap(11);
                hashMap.put("musicId", new TableInfo.Column("musicId", "INTEGER", true, 1, null, 1));
                hashMap.put("year", new TableInfo.Column("year", "TEXT", true, 0, null, 1));
                hashMap.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                hashMap.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, 1));
                hashMap.put("artistId", new TableInfo.Column("artistId", "INTEGER", true, 0, null, 1));
                hashMap.put("album", new TableInfo.Column("album", "TEXT", true, 0, null, 1));
                hashMap.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
                hashMap.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, 1));
                hashMap.put("bitRate", new TableInfo.Column("bitRate", "TEXT", true, 0, null, 1));
                TableInfo expected = new TableInfo("AudioBean", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, "AudioBean");
                // A mismatch returns false with an expected-versus-found message, so the open
                // fails instead of using a table of the wrong shape.
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "AudioBean(com.garlaren.farawaymia.bean.AudioBean).\n" + " Expected:\n" + expected + "\n" + " Found:\n" + existing);
            }
        }, "905ab35191abaa719f57e09cc3a6ad66", "0174fb8e15838215c255e38076962f35");
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        // The configured factory builds the real SQLite helper with the Room open helper as its
        // callback, so the delegate above receives each lifecycle stage.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Empties the history table in one transaction, then checkpoints the WAL and vacuums as Room
     * does after clearing.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `AudioBean`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction closes even if the delete throws.
            // The checkpoint and VACUUM come after it because SQLite cannot VACUUM inside a
            // transaction, and the inTransaction check skips VACUUM while an outer transaction is
            // still open.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List getAutoMigrations(Map map) {
        // No automatic migrations are declared, so version changes fall to the destructive
        // fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps the DAO class to the converters it reports needing.
        hashMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
