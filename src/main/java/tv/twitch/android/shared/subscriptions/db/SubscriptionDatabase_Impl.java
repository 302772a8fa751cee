/*
 * Builds and opens the SQLite file that holds two tables of pending purchases, standard
 * subscriptions and gift subscriptions, both keyed by sku. createOpenHelper gives Room's open
 * helper a delegate that creates, drops, validates and reacts to the opening of the schema at
 * version 4, and Room decides which of these hooks run when the file is opened. The two DAO
 * accessors build their implementations lazily, and both share this database instance. The
 * invalidation tracker watches both tables so that observers learn of writes. clearAllTables
 * empties both tables in one transaction and then compacts the file.
 */
package tv.twitch.android.shared.subscriptions.db;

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
 * Room database of the pending subscription and gift subscription purchases, at schema version 4,
 * in the form Room's compiler gives it (its processor does not run in this build).
 */
public final class SubscriptionDatabase_Impl extends SubscriptionDatabase {
    /**
     * Each DAO is made once, on first use; volatile lets the unlocked read in its accessor see an
     * instance that another thread published.
     */
    private volatile SubscriptionPurchaseDao _purchaseDao;
    private volatile GiftSubscriptionPurchaseDao _giftPurchaseDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 4, which Room compares with the version stored in
        // the file to choose between creating, migrating or opening as is. The same identity hash
        // is passed as both the current and the legacy hash, and Room refuses to open a file whose
        // stored hash matches neither.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // All seven columns are NOT NULL, so inserting an entity with a null string field
                // fails with a constraint error instead of storing NULL. sku is the primary key,
                // so a second row with the same sku conflicts instead of adding a duplicate.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_subscription_purchases` (`sku` TEXT NOT NULL, `product_id` TEXT NOT NULL, `offer_id` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `channel_display_name` TEXT NOT NULL, `price_normalized` INTEGER NOT NULL, `price_currency_code` TEXT NOT NULL, PRIMARY KEY(`sku`))");
                // Unlike the first table, quantity, recipient_id and recipient_display_name may
                // hold NULL, and is_anonymous becomes 0 when an insert leaves it out; the
                // validation below expects exactly these nullabilities and that default.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_gift_subscription_purchases` (`sku` TEXT NOT NULL, `product_id` TEXT NOT NULL, `offer_id` TEXT NOT NULL, `gift_type` TEXT NOT NULL, `quantity` INTEGER, `channel_id` TEXT NOT NULL, `channel_display_name` TEXT NOT NULL, `recipient_id` TEXT, `recipient_display_name` TEXT, `price_normalized` INTEGER NOT NULL, `price_currency_code` TEXT NOT NULL, `is_anonymous` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`sku`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema's identity hash in Room's bookkeeping table; INSERT OR
                // REPLACE keeps that table at one row however often the tables are created.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e595f2523e0fe521d30776c0d28106a')");
            }

            // Room calls this for a destructive migration. Only the two data tables are dropped,
            // and each registered callback is then told of the destruction with the database
            // handle.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `pending_subscription_purchases`");
                _db.execSQL("DROP TABLE IF EXISTS `pending_gift_subscription_purchases`");
                if (SubscriptionDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : SubscriptionDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            // Runs when the file is first created, after createAllTables, and passes the new
            // database to each registered callback.
            public void onCreate(SupportSQLiteDatabase _db) {
                if (SubscriptionDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : SubscriptionDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the handle and starts invalidation tracking before any callback runs, so
                // a callback that queries or observes gets a working database.
                SubscriptionDatabase_Impl.this.mDatabase = _db;
                SubscriptionDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (SubscriptionDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : SubscriptionDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any trigger Room made to keep full-text tables in sync before the
                // migration steps change the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares each table in the file with the layout built here: columns, declared types,
            // nullability, primary key positions and defaults. The first table that differs
            // returns false with both descriptions, and Room then fails the open with that
            // message.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsPurchases = new HashMap<>(7);
                // The arguments are name, declared type, NOT NULL, position in the primary key and
                // default value; sku alone has position 1, which makes it the single-column key,
                // and every other column has 0.
                _columnsPurchases.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsPurchases.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, 1));
                _columnsPurchases.put("offer_id", new TableInfo.Column("offer_id", "TEXT", true, 0, null, 1));
                _columnsPurchases.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 0, null, 1));
                _columnsPurchases.put("channel_display_name", new TableInfo.Column("channel_display_name", "TEXT", true, 0, null, 1));
                _columnsPurchases.put("price_normalized", new TableInfo.Column("price_normalized", "INTEGER", true, 0, null, 1));
                _columnsPurchases.put("price_currency_code", new TableInfo.Column("price_currency_code", "TEXT", true, 0, null, 1));
                TableInfo _infoPurchases = new TableInfo("pending_subscription_purchases", _columnsPurchases, new HashSet<>(0), new HashSet<>(0));
                TableInfo _existingPurchases = TableInfo.read(_db, "pending_subscription_purchases");
                // The check stops at the first table that differs, so a file where both tables are
                // wrong reports only this one.
                if (!_infoPurchases.equals(_existingPurchases)) {
                    return new RoomOpenHelper.ValidationResult(false, "pending_subscription_purchases(tv.twitch.android.shared.subscriptions.db.SubscriptionPurchaseEntity).\n Expected:\n" + _infoPurchases + "\n Found:\n" + _existingPurchases);
                }
                HashMap<String, TableInfo.Column> _columnsGiftPurchases = new HashMap<>(12);
                _columnsGiftPurchases.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsGiftPurchases.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, 1));
                _columnsGiftPurchases.put("offer_id", new TableInfo.Column("offer_id", "TEXT", true, 0, null, 1));
                _columnsGiftPurchases.put("gift_type", new TableInfo.Column("gift_type", "TEXT", true, 0, null, 1));
                // quantity is expected to allow NULL, matching its declaration in createAllTables;
                // a migrated file that declared it NOT NULL would fail this check.
                _columnsGiftPurchases.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, 1));
                _columnsGiftPurchases.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 0, null, 1));
                _columnsGiftPurchases.put("channel_display_name", new TableInfo.Column("channel_display_name", "TEXT", true, 0, null, 1));
                _columnsGiftPurchases.put("recipient_id", new TableInfo.Column("recipient_id", "TEXT", false, 0, null, 1));
                _columnsGiftPurchases.put("recipient_display_name", new TableInfo.Column("recipient_display_name", "TEXT", false, 0, null, 1));
                _columnsGiftPurchases.put("price_normalized", new TableInfo.Column("price_normalized", "INTEGER", true, 0, null, 1));
                _columnsGiftPurchases.put("price_currency_code", new TableInfo.Column("price_currency_code", "TEXT", true, 0, null, 1));
                // The expected default is the text "0", matching DEFAULT 0 in the CREATE
                // statement; a migration that added is_anonymous without that default fails
                // validation.
                _columnsGiftPurchases.put("is_anonymous", new TableInfo.Column("is_anonymous", "INTEGER", true, 0, "0", 1));
                TableInfo _infoGiftPurchases = new TableInfo("pending_gift_subscription_purchases", _columnsGiftPurchases, new HashSet<>(0), new HashSet<>(0));
                TableInfo _existingGiftPurchases = TableInfo.read(_db, "pending_gift_subscription_purchases");
                if (!_infoGiftPurchases.equals(_existingGiftPurchases)) {
                    return new RoomOpenHelper.ValidationResult(false, "pending_gift_subscription_purchases(tv.twitch.android.shared.subscriptions.db.GiftSubscriptionPurchaseEntity).\n Expected:\n" + _infoGiftPurchases + "\n Found:\n" + _existingGiftPurchases);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "2e595f2523e0fe521d30776c0d28106a", "2e595f2523e0fe521d30776c0d28106a")).build();
        // The factory that the configuration carries builds the actual helper from the context,
        // the file name and the callback above.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views, so only writes to the two named
        // tables notify observers.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "pending_subscription_purchases", "pending_gift_subscription_purchases");
    }

    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed in the
        // configuration, because the deletes and VACUUM below block on disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `pending_subscription_purchases`");
            _db.execSQL("DELETE FROM `pending_gift_subscription_purchases`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a delete throws, so the transaction is never left
            // open; the checkpoint and the VACUUM then run in either case.
            super.endTransaction();
            // A FULL checkpoint moves the pages of the write-ahead log into the main file before
            // it is compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped, and the file is not
            // compacted, when the caller already holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO to the converter classes it needs; the purchase DAO's list is empty.
     */
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(SubscriptionPurchaseDao.class, SubscriptionPurchaseDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(GiftSubscriptionPurchaseDao.class, GiftSubscriptionPurchaseDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * There are no automatic migrations or specs, so a version change depends on the migrations or
     * the destructive fallback given in the configuration.
     */
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Double-checked creation: the unlocked read serves the usual case, and the second null check
     * inside the lock keeps two threads from both creating a DAO.
     */
    public SubscriptionPurchaseDao purchaseDao() {
        if (this._purchaseDao != null) {
            return this._purchaseDao;
        }
        synchronized (this) {
            if (this._purchaseDao == null) {
                this._purchaseDao = new SubscriptionPurchaseDao_Impl(this);
            }
            return this._purchaseDao;
        }
    }

    /**
     * Same double-checked creation as purchaseDao, guarded by the same lock on this database.
     */
    public GiftSubscriptionPurchaseDao giftPurchaseDao() {
        if (this._giftPurchaseDao != null) {
            return this._giftPurchaseDao;
        }
        synchronized (this) {
            if (this._giftPurchaseDao == null) {
                this._giftPurchaseDao = new GiftSubscriptionPurchaseDao_Impl(this);
            }
            return this._giftPurchaseDao;
        }
    }
}
