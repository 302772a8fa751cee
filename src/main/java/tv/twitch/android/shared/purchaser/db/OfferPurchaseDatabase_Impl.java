/*
 * Builds the SQLite open helper whose delegate creates, drops, opens and checks the offer_purchase
 * table, and hands out one shared OfferPurchaseDao_Impl. The delegate passes create, open and
 * destructive-migration events on to any registered RoomDatabase.Callback. onValidateSchema
 * compares the table on disk with the expected columns, so a mismatch is reported instead of being
 * used. clearAllTables empties the table and then compacts the file.
 */
package tv.twitch.android.shared.purchaser.db;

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

/**
 * Room database holding one table, offer_purchase, at schema version 1.
 */
public final class OfferPurchaseDatabase_Impl extends OfferPurchaseDatabase {
    /**
     * volatile so that the unlocked null check in purchaseDao sees an instance fully published by
     * another thread.
     */
    private volatile OfferPurchaseDao _offerPurchaseDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper compares the version 1 given to the delegate, and the identity hash
        // passed after it, with what the file holds when it opens it.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // sku is the primary key, which is what lets the DAO's INSERT OR REPLACE overwrite
                // by sku; channelId is the only column that may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `offer_purchase` (`sku` TEXT NOT NULL, `googleProductType` TEXT NOT NULL, `twitchProductType` TEXT NOT NULL, `twitchOfferId` TEXT NOT NULL, `priceCurrencyCode` TEXT NOT NULL, `channelId` TEXT, PRIMARY KEY(`sku`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same identity hash that is passed to RoomOpenHelper below, so a file
                // created here passes the identity check on later opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '96dfa3dfc3716beeb710921be69aa04e')");
            }

            // Drops only offer_purchase and leaves room_master_table. Callbacks hear of the drop
            // afterwards, and a null list means none are registered.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `offer_purchase`");
                if (OfferPurchaseDatabase_Impl.this.mCallbacks != null) {
                    int _size = OfferPurchaseDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) OfferPurchaseDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (OfferPurchaseDatabase_Impl.this.mCallbacks != null) {
                    int _size = OfferPurchaseDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) OfferPurchaseDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            // The database is stored and invalidation tracking is set up before any callback runs,
            // so callbacks find both ready.
            public void onOpen(SupportSQLiteDatabase _db) {
                OfferPurchaseDatabase_Impl.this.mDatabase = _db;
                OfferPurchaseDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (OfferPurchaseDatabase_Impl.this.mCallbacks != null) {
                    int _size = OfferPurchaseDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) OfferPurchaseDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Describes the expected table and compares it with what TableInfo.read finds on disk.
            // Each Column gives a name, an SQL type, a not-null flag, a primary-key position (1
            // for sku, 0 for the others) and a default.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsOfferPurchase = new HashMap<>(6);
                _columnsOfferPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsOfferPurchase.put("googleProductType", new TableInfo.Column("googleProductType", "TEXT", true, 0, null, 1));
                _columnsOfferPurchase.put("twitchProductType", new TableInfo.Column("twitchProductType", "TEXT", true, 0, null, 1));
                _columnsOfferPurchase.put("twitchOfferId", new TableInfo.Column("twitchOfferId", "TEXT", true, 0, null, 1));
                _columnsOfferPurchase.put("priceCurrencyCode", new TableInfo.Column("priceCurrencyCode", "TEXT", true, 0, null, 1));
                // channelId is the one column with notNull false, which matches CREATE TABLE and
                // the DAO's null handling.
                _columnsOfferPurchase.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysOfferPurchase = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesOfferPurchase = new HashSet<>(0);
                TableInfo _infoOfferPurchase = new TableInfo("offer_purchase", _columnsOfferPurchase, _foreignKeysOfferPurchase, _indicesOfferPurchase);
                TableInfo _existingOfferPurchase = TableInfo.read(_db, "offer_purchase");
                // Any difference, such as an extra column or a changed nullability, fails
                // validation with a message that holds both descriptions.
                if (!_infoOfferPurchase.equals(_existingOfferPurchase)) {
                    return new RoomOpenHelper.ValidationResult(false, "offer_purchase(tv.twitch.android.shared.purchaser.db.OfferPurchaseEntity).\n Expected:\n" + _infoOfferPurchase + "\n Found:\n" + _existingOfferPurchase);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "96dfa3dfc3716beeb710921be69aa04e", "6d8c42a3ca6309eeb552f1ed9e28afdb")).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    protected InvalidationTracker createInvalidationTracker() {
        // Only offer_purchase is tracked, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "offer_purchase");
    }

    /**
     * Must run off the main thread. The delete runs inside a transaction.
     */
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `offer_purchase`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if the delete failed. A full WAL checkpoint comes first, then VACUUM only
            // when no outer transaction is open, because SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(OfferPurchaseDao.class, OfferPurchaseDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Both this method and getAutoMigrations return empty sets, so this database declares no
     * auto-migrations.
     */
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Double-checked locking: the fast path returns the cached DAO without locking, and first
     * callers synchronize on the database so only one OfferPurchaseDao_Impl is built.
     */
    public OfferPurchaseDao purchaseDao() {
        OfferPurchaseDao offerPurchaseDao;
        if (this._offerPurchaseDao != null) {
            return this._offerPurchaseDao;
        }
        synchronized (this) {
            if (this._offerPurchaseDao == null) {
                this._offerPurchaseDao = new OfferPurchaseDao_Impl(this);
            }
            offerPurchaseDao = this._offerPurchaseDao;
        }
        return offerPurchaseDao;
    }
}
