/*
 * Builds Room's database for the frequent_emotes table at schema version 2. createOpenHelper
 * supplies a delegate that creates and drops the table, forwards create, open and
 * destructive-migration events to registered callbacks, and checks on open that the stored table
 * matches the expected columns. The other overrides set up change tracking for that table, report
 * no converters or auto-migrations, empty the table, and hand out a single lazily created
 * EmotesDao.
 */
package tv.twitch.android.shared.emotes.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EmotesDatabase_Impl extends EmotesDatabase {
    /**
     * volatile so the double-checked lock in emotesDao publishes the fully built DAO to other
     * threads.
     */
    private volatile EmotesDao _emotesDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 2 is the schema version Room checks on open; the two hash strings passed after
        // the delegate are the expected identity hash and a legacy hash, and the first must match
        // the value written into room_master_table below.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // type defaults to the empty string and owner_id is the only column allowing NULL;
                // id is the primary key, which is what lets insert-or-replace overwrite rows.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `frequent_emotes` (`id` TEXT NOT NULL, `token` TEXT NOT NULL, `times_used` INTEGER NOT NULL, `time_accessed` INTEGER NOT NULL, `type` TEXT NOT NULL DEFAULT '', `owner_id` INTEGER, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash in a fixed row with id 42 so later opens can
                // detect a schema mismatch.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e49342dd1f0fd572b2173088a9523bbf')");
            }

            // Drops the table, then tells each registered callback that data was destroyed by a
            // destructive migration.
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `frequent_emotes`");
                if (EmotesDatabase_Impl.this.mCallbacks != null) {
                    int size = EmotesDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) EmotesDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (EmotesDatabase_Impl.this.mCallbacks != null) {
                    int size = EmotesDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) EmotesDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            // Keeps the opened database and starts invalidation tracking before callbacks run, so
            // callbacks see a ready database.
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                EmotesDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                EmotesDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (EmotesDatabase_Impl.this.mCallbacks != null) {
                    int size = EmotesDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) EmotesDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Removes full-text-search sync triggers before any migration runs.
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Builds the expected table description and compares it with what is actually in the
            // database; a mismatch fails validation with both shown.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(6);
                // Column arguments are name, type, not-null flag, primary-key position and
                // default; id is the only column with primary-key position 1.
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                hashMap.put("times_used", new TableInfo.Column("times_used", "INTEGER", true, 0, null, 1));
                hashMap.put("time_accessed", new TableInfo.Column("time_accessed", "INTEGER", true, 0, null, 1));
                // The expected default must be written with SQL quotes, as '' in the string, to
                // match the schema read back from SQLite.
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, "''", 1));
                hashMap.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("frequent_emotes", hashMap, hashSet, hashSet2);
                TableInfo found = TableInfo.read(supportSQLiteDatabase, "frequent_emotes");
                if (tableInfo.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The message names the table and the entity class, then prints the expected and
                // found schemas for comparison.
                return new RoomOpenHelper.ValidationResult(false, "frequent_emotes(tv.twitch.android.shared.emotes.db.EmoteEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
            }
        }, "e49342dd1f0fd572b2173088a9523bbf", "a05182c7d1e18026ae9d7135f4dedb08");
        // Passes the database name from the configuration and the Room helper as the callback, so
        // create, open and migrate events reach the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * Empties the one table in a transaction, then checkpoints the log and compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Fails fast when called on the main thread, since the delete, checkpoint and VACUUM all
        // block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `frequent_emotes`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The write-ahead log checkpoint runs after the transaction ends, so the committed
            // delete is flushed into the main file.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    protected InvalidationTracker createInvalidationTracker() {
        // Tracks changes to frequent_emotes alone, with no shadow tables or views, so queries
        // observing it are notified after writes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "frequent_emotes");
    }

    /**
     * Maps the DAO class to its converters, an empty list here.
     */
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(EmotesDao.class, EmotesDao_Impl.getRequiredConverters());
        return hashMap;
    }

    /**
     * No auto-migration specs are required by this database.
     */
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Returns an empty list: this database defines no auto-migrations.
     */
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * The fast path skips locking once the DAO exists; the second check inside the lock stops two
     * threads from each building one, so every caller gets the same instance.
     */
    public EmotesDao emotesDao() {
        EmotesDao emotesDao;
        if (this._emotesDao != null) {
            return this._emotesDao;
        }
        synchronized (this) {
            if (this._emotesDao == null) {
                this._emotesDao = new EmotesDao_Impl(this);
            }
            emotesDao = this._emotesDao;
        }
        return emotesDao;
    }
}
