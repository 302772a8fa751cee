/*
 * Implements OfferPurchaseDao over a RoomDatabase, keyed by sku. Inserts replace any row with the
 * same sku, and deletes and reads look a row up by sku. The two writes reuse an insertion adapter
 * and a prepared delete that the constructor builds once, and each write runs in its own
 * transaction. The read binds its query when called and maps the single matching row, if there is
 * one, to an OfferPurchaseEntity.
 */
package tv.twitch.android.shared.purchaser.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import tv.twitch.android.shared.subscriptions.CommerceProductType;

/**
 * Each method returns a lazy Completable or Maybe; the SQL runs only on subscription, on the
 * subscribing thread. The product type is stored by its enum name.
 */
public final class OfferPurchaseDao_Impl implements OfferPurchaseDao {
    /**
     * Every statement runs against this database, and the two writes open their transactions on
     * it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<OfferPurchaseEntity> __insertionAdapterOfOfferPurchaseEntity;
    /**
     * Prepared DELETE reused across calls; acquire hands it out bound to nothing and release
     * returns it, so each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePurchaseBySku;

    public OfferPurchaseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE makes a second insert for the same sku overwrite the first row instead
        // of failing, which matches the REPLACE conflict strategy on the interface.
        this.__insertionAdapterOfOfferPurchaseEntity = new EntityInsertionAdapter<OfferPurchaseEntity>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `offer_purchase` (`sku`,`googleProductType`,`twitchProductType`,`twitchOfferId`,`priceCurrencyCode`,`channelId`) VALUES (?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, OfferPurchaseEntity value) {
                stmt.bindString(1, value.getSku());
                stmt.bindString(2, value.getGoogleProductType());
                // A name is written here and read back with valueOf in getPurchaseBySku, so
                // renaming a CommerceProductType constant leaves stored rows that no longer map to
                // an enum value.
                stmt.bindString(3, value.getTwitchProductType().name());
                stmt.bindString(4, value.getTwitchOfferId());
                stmt.bindString(5, value.getPriceCurrencyCode());
                // channelId is the only nullable column, so it is bound as SQL NULL instead of
                // being passed to bindString.
                if (value.getChannelId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getChannelId());
                }
            }
        };
        this.__preparedStmtOfDeletePurchaseBySku = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM offer_purchase WHERE sku = (?)";
            }
        };
    }

    public Completable insertPurchase(final OfferPurchaseEntity purchase) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                // The transaction is marked successful only after the insert returns. If the
                // insert throws, endTransaction in finally rolls the transaction back and the
                // Completable errors.
                OfferPurchaseDao_Impl.this.__db.beginTransaction();
                try {
                    OfferPurchaseDao_Impl.this.__insertionAdapterOfOfferPurchaseEntity.insert(purchase);
                    OfferPurchaseDao_Impl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    OfferPurchaseDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    public Completable deletePurchaseBySku(final String sku) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                // The statement is bound before the transaction starts. It is released in finally,
                // after endTransaction, whether or not the delete succeeded.
                SupportSQLiteStatement _stmt = OfferPurchaseDao_Impl.this.__preparedStmtOfDeletePurchaseBySku.acquire();
                _stmt.bindString(1, sku);
                OfferPurchaseDao_Impl.this.__db.beginTransaction();
                try {
                    // Deleting a sku that has no row removes nothing and still completes normally.
                    _stmt.executeUpdateDelete();
                    OfferPurchaseDao_Impl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    OfferPurchaseDao_Impl.this.__db.endTransaction();
                    OfferPurchaseDao_Impl.this.__preparedStmtOfDeletePurchaseBySku.release(_stmt);
                }
            }
        });
    }

    public Maybe<OfferPurchaseEntity> getPurchaseBySku(final String sku) {
        // Unlike the writes, this query is acquired and its sku bound when the method is called,
        // not on subscription; each subscription then runs the same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offer_purchase WHERE sku = (?)", 1);
        _statement.bindString(1, sku);
        return Maybe.fromCallable(new Callable<OfferPurchaseEntity>() {
            public OfferPurchaseEntity call() throws Exception {
                OfferPurchaseEntity offerPurchaseEntity = null;
                Cursor _cursor = DBUtil.query(OfferPurchaseDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    int _cursorIndexOfGoogleProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "googleProductType");
                    int _cursorIndexOfTwitchProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "twitchProductType");
                    int _cursorIndexOfTwitchOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "twitchOfferId");
                    int _cursorIndexOfPriceCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrencyCode");
                    int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                    // With sku as primary key there is at most one row; none makes the Maybe
                    // complete empty.
                    if (_cursor.moveToFirst()) {
                        // Rebuilds the entity column by column: a NULL channelId stays null, and
                        // the stored type name is turned back into its enum with valueOf.
                        offerPurchaseEntity = new OfferPurchaseEntity(_cursor.getString(_cursorIndexOfSku), _cursor.getString(_cursorIndexOfGoogleProductType), CommerceProductType.valueOf(_cursor.getString(_cursorIndexOfTwitchProductType)), _cursor.getString(_cursorIndexOfTwitchOfferId), _cursor.getString(_cursorIndexOfPriceCurrencyCode), _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
                    }
                    return offerPurchaseEntity;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released only when this callable is finalized, not after each
            // run, because later subscriptions still use it.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Empty list; OfferPurchaseDatabase_Impl registers it for this DAO in
     * getRequiredTypeConverters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
