/*
 * Room database implementation backing one table, ingest_test_results, with one row per
 * ip_address. createOpenHelper wires a RoomOpenHelper delegate at schema version 2 that creates,
 * drops, validates and opens the schema, and hands it to the configured SQLite open helper
 * factory. The invalidation tracker watches that one table. clearAllTables empties it, and
 * ingestTestingResultsDao lazily builds a single DAO shared by all callers.
 */
package tv.twitch.android.shared.broadcast.ingest.db;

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

public final class BroadcastingDatabase_Impl extends BroadcastingDatabase {
    /**
     * volatile so the unsynchronized first read in ingestTestingResultsDao sees a fully built DAO
     * published by another thread.
     */
    private volatile IngestTestingResultsDao _ingestTestingResultsDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 2 is the schema version. RoomOpenHelper compares the hashes passed after the delegate
        // with the stored identity hash to detect schema changes.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL and ip_address alone is the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ingest_test_results` (`ip_address` TEXT NOT NULL, `ingest_server_id` INTEGER NOT NULL, `ingest_server_name` TEXT NOT NULL, `ingest_server_url` TEXT NOT NULL, `ingest_server_priority` INTEGER NOT NULL, `ingested_bitrate` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`ip_address`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash under the fixed id 42 for later opens to compare; OR
                // REPLACE keeps that single row current.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1aac80b70ac1ea4768df6b6b5fff9199')");
            }

            // Only the data table is dropped, then each registered callback hears of the
            // destructive migration.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `ingest_test_results`");
                if (BroadcastingDatabase_Impl.this.mCallbacks != null) {
                    int _size = BroadcastingDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BroadcastingDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (BroadcastingDatabase_Impl.this.mCallbacks != null) {
                    int _size = BroadcastingDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BroadcastingDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The reference is stored before the tracker is initialised and before callbacks
                // run, so both see the open database.
                BroadcastingDatabase_Impl.this.mDatabase = _db;
                BroadcastingDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (BroadcastingDatabase_Impl.this.mCallbacks != null) {
                    int _size = BroadcastingDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BroadcastingDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected table shape and compares it with what TableInfo.read finds
                // on disk. A mismatch returns an invalid result listing both shapes, and Room then
                // refuses to open the database.
                HashMap<String, TableInfo.Column> _columnsIngestTestResults = new HashMap<>(7);
                // The 1 after true marks ip_address as the first and only primary key column; the
                // other columns pass 0.
                _columnsIngestTestResults.put("ip_address", new TableInfo.Column("ip_address", "TEXT", true, 1, null, 1));
                _columnsIngestTestResults.put("ingest_server_id", new TableInfo.Column("ingest_server_id", "INTEGER", true, 0, null, 1));
                _columnsIngestTestResults.put("ingest_server_name", new TableInfo.Column("ingest_server_name", "TEXT", true, 0, null, 1));
                _columnsIngestTestResults.put("ingest_server_url", new TableInfo.Column("ingest_server_url", "TEXT", true, 0, null, 1));
                _columnsIngestTestResults.put("ingest_server_priority", new TableInfo.Column("ingest_server_priority", "INTEGER", true, 0, null, 1));
                _columnsIngestTestResults.put("ingested_bitrate", new TableInfo.Column("ingested_bitrate", "INTEGER", true, 0, null, 1));
                _columnsIngestTestResults.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysIngestTestResults = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesIngestTestResults = new HashSet<>(0);
                TableInfo _infoIngestTestResults = new TableInfo("ingest_test_results", _columnsIngestTestResults, _foreignKeysIngestTestResults, _indicesIngestTestResults);
                TableInfo _existingIngestTestResults = TableInfo.read(_db, "ingest_test_results");
                if (_infoIngestTestResults.equals(_existingIngestTestResults)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "ingest_test_results(tv.twitch.android.shared.broadcast.ingest.db.IngestTestResultEntity).\n Expected:\n" + _infoIngestTestResults + "\n Found:\n" + _existingIngestTestResults);
            }
        }, "1aac80b70ac1ea4768df6b6b5fff9199", "a455f2e9a40fc1570da5db7588d2e7c0");
        // The RoomOpenHelper becomes the SQLite callback, so create, upgrade and open events pass
        // through the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    protected InvalidationTracker createInvalidationTracker() {
        // No views or shadow tables are mapped, so the tracker observes only ingest_test_results.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ingest_test_results");
    }

    public void clearAllTables() {
        // Throws on the main thread, because the delete, checkpoint and VACUUM below block on disk
        // work.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `ingest_test_results`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // A full WAL checkpoint moves logged pages into the main file before VACUUM; the
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Lets Room check that each converter the DAO implementation requires was supplied when
        // the database was built.
        _typeConvertersMap.put(IngestTestingResultsDao.class, IngestTestingResultsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Double-checked locking: the first read skips the lock once the DAO exists, and the repeated
     * check inside the lock stops two racing threads from each creating an
     * IngestTestingResultsDao_Impl.
     */
    public IngestTestingResultsDao ingestTestingResultsDao() {
        IngestTestingResultsDao ingestTestingResultsDao;
        if (this._ingestTestingResultsDao != null) {
            return this._ingestTestingResultsDao;
        }
        synchronized (this) {
            if (this._ingestTestingResultsDao == null) {
                this._ingestTestingResultsDao = new IngestTestingResultsDao_Impl(this);
            }
            ingestTestingResultsDao = this._ingestTestingResultsDao;
        }
        return ingestTestingResultsDao;
    }
}
