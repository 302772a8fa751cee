/*
 * Room database holding pending bits purchases in one table, pending_bits_purchases.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table, and the configured helper factory builds the helper from it. The invalidation tracker
 * watches the same table, clearAllTables empties it, and purchaseDao lazily creates one
 * BitsPurchaseDao_Impl shared by callers of this instance.
 */
package tv.twitch.android.shared.bits.db;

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

public final class BitsDatabase_Impl extends BitsDatabase {
    /**
     * Written once under the lock in purchaseDao; volatile makes the unlocked first read see a
     * fully built DAO from another thread.
     */
    private volatile BitsPurchaseDao _bitsPurchaseDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with version 2, and the two hash strings after it are what
        // RoomOpenHelper compares with the identity hash stored on disk.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // sku is the primary key, so each sku has at most one row; offer_id has a default
                // of '' and channel_id is the only nullable column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_bits_purchases` (`sku` TEXT NOT NULL, `bits_amount` INTEGER NOT NULL, `price_normalized` INTEGER NOT NULL, `price_string` TEXT NOT NULL, `price_currency_code` TEXT NOT NULL, `offer_id` TEXT NOT NULL DEFAULT '', `channel_id` TEXT, PRIMARY KEY(`sku`))");
                // room_master_table keeps the identity hash written by the next statement, so a
                // later open can tell whether the schema changed.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8870ceb0f7cad14d8aae9f9ad47eb2e8')");
            }

            // Runs when Room must rebuild the schema destructively; after the table is dropped
            // each registered callback gets onDestructiveMigration.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `pending_bits_purchases`");
                if (BitsDatabase_Impl.this.mCallbacks != null) {
                    int _size = BitsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BitsDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (BitsDatabase_Impl.this.mCallbacks != null) {
                    int _size = BitsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BitsDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialised on it, and both
                // happen before callbacks run, so a callback's onOpen sees a ready database.
                BitsDatabase_Impl.this.mDatabase = _db;
                BitsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (BitsDatabase_Impl.this.mCallbacks != null) {
                    int _size = BitsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BitsDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Rebuilds the expected TableInfo for pending_bits_purchases and compares it with what
            // TableInfo.read finds on disk; any difference in columns, foreign keys or indices
            // yields an invalid result.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsPendingBitsPurchases = new HashMap<>(7);
                // Column arguments are name, type, not-null flag, primary key position, default
                // and source; sku has position 1 as the sole key column, every other column 0.
                _columnsPendingBitsPurchases.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsPendingBitsPurchases.put("bits_amount", new TableInfo.Column("bits_amount", "INTEGER", true, 0, null, 1));
                _columnsPendingBitsPurchases.put("price_normalized", new TableInfo.Column("price_normalized", "INTEGER", true, 0, null, 1));
                _columnsPendingBitsPurchases.put("price_string", new TableInfo.Column("price_string", "TEXT", true, 0, null, 1));
                _columnsPendingBitsPurchases.put("price_currency_code", new TableInfo.Column("price_currency_code", "TEXT", true, 0, null, 1));
                // The default is the SQL literal '' to match the DEFAULT clause in the CREATE
                // TABLE above; a different text here would fail validation.
                _columnsPendingBitsPurchases.put("offer_id", new TableInfo.Column("offer_id", "TEXT", true, 0, "''", 1));
                _columnsPendingBitsPurchases.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPendingBitsPurchases = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPendingBitsPurchases = new HashSet<>(0);
                TableInfo _infoPendingBitsPurchases = new TableInfo("pending_bits_purchases", _columnsPendingBitsPurchases, _foreignKeysPendingBitsPurchases, _indicesPendingBitsPurchases);
                TableInfo _existingPendingBitsPurchases = TableInfo.read(_db, "pending_bits_purchases");
                if (!_infoPendingBitsPurchases.equals(_existingPendingBitsPurchases)) {
                    return new RoomOpenHelper.ValidationResult(false, "pending_bits_purchases(tv.twitch.android.shared.bits.db.BitsPurchaseEntity).\n Expected:\n" + _infoPendingBitsPurchases + "\n Found:\n" + _existingPendingBitsPurchases);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8870ceb0f7cad14d8aae9f9ad47eb2e8", "d7fe755b5a90430045296080bf18a5cd")).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so only pending_bits_purchases is observed for
        // changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "pending_bits_purchases");
    }

    public void clearAllTables() {
        // Throws if called on the main thread, since the delete, checkpoint and VACUUM below run
        // synchronously.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `pending_bits_purchases`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally so the WAL checkpoint happens even if the delete fails; VACUUM is
            // skipped while a transaction is open, as SQLite rejects it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(BitsPurchaseDao.class, BitsPurchaseDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    public BitsPurchaseDao purchaseDao() {
        BitsPurchaseDao bitsPurchaseDao;
        // Double-checked locking: the unlocked read serves later calls, and the re-check inside
        // synchronized keeps two threads from each creating a DAO.
        if (this._bitsPurchaseDao != null) {
            return this._bitsPurchaseDao;
        }
        synchronized (this) {
            if (this._bitsPurchaseDao == null) {
                this._bitsPurchaseDao = new BitsPurchaseDao_Impl(this);
            }
            bitsPurchaseDao = this._bitsPurchaseDao;
        }
        return bitsPurchaseDao;
    }
}
