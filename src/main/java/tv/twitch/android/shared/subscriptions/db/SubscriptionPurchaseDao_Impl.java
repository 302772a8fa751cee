/*
 * Carries out the four operations of the pending-purchase interface against the
 * pending_subscription_purchases table. Writes use statements prepared once per DAO, the insertion
 * adapter and two shared delete statements, and each write is acquired, bound, run inside a
 * database transaction and released. The lookup binds its query when the Maybe is created and
 * reads at most one row when subscribed, mapping columns by name to the entity's constructor. All
 * operations go through the one RoomDatabase passed in and rely on its transactions.
 */
package tv.twitch.android.shared.subscriptions.db;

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

/**
 * Room access object for the pending_subscription_purchases table, in the form Room's compiler
 * gives it. Every method returns a deferred Rx type, so nothing touches the database until
 * subscription.
 */
public final class SubscriptionPurchaseDao_Impl implements SubscriptionPurchaseDao {
    private final RoomDatabase db;
    /**
     * A shared statement compiles its SQL once and hands back the same compiled statement on
     * acquire while it is free, so every acquire below is paired with a release.
     */
    private final SharedSQLiteStatement deletePurchaseBySkuStatement;
    private final SharedSQLiteStatement clearStatement;
    private final EntityInsertionAdapter<SubscriptionPurchaseEntity> insertionAdapter;

    public SubscriptionPurchaseDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Compiles the INSERT OR REPLACE once and binds each entity's seven fields in column
        // order.
        this.insertionAdapter = new EntityInsertionAdapter<SubscriptionPurchaseEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pending_subscription_purchases` (`sku`,`product_id`,`offer_id`,`channel_id`,`channel_display_name`,`price_normalized`,`price_currency_code`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SubscriptionPurchaseEntity entity) {
                // Binding is 1-based and follows the column list of the INSERT exactly; reordering
                // one without the other would store values in the wrong columns.
                bindString(statement, 1, entity.getSku());
                bindString(statement, 2, entity.getProductId());
                bindString(statement, 3, entity.getOfferId());
                bindString(statement, 4, entity.getChannelId());
                bindString(statement, 5, entity.getChannelDisplayName());
                statement.bindLong(6, entity.getPriceNormalized());
                bindString(statement, 7, entity.getPriceCurrencyCode());
            }
        };
        this.deletePurchaseBySkuStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM pending_subscription_purchases WHERE sku = (?)";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM pending_subscription_purchases";
            }
        };
    }

    /**
     * Binds SQL NULL for a null value, because the statement's bindString rejects null; in this
     * table's NOT NULL columns such a NULL makes the write fail.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public Completable insertPurchase(final SubscriptionPurchaseEntity purchase) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The single insert runs in its own transaction; if insert throws,
                // setTransactionSuccessful is never reached and endTransaction in the finally
                // block rolls it back.
                db.beginTransaction();
                try {
                    insertionAdapter.insert(purchase);
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deletePurchaseBySku(final String sku) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The sku is bound before the transaction begins, and the release in the finally
                // block returns the statement for reuse even when the delete throws. A sku with no
                // row changes nothing and still completes.
                SupportSQLiteStatement statement = deletePurchaseBySkuStatement.acquire();
                bindString(statement, 1, sku);
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                    deletePurchaseBySkuStatement.release(statement);
                }
            }
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Follows the same acquire, transaction and release order as the delete by sku,
                // without a parameter; on an empty table it completes normally.
                SupportSQLiteStatement statement = clearStatement.acquire();
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                    clearStatement.release(statement);
                }
            }
        });
    }

    @Override
    public Maybe<SubscriptionPurchaseEntity> getPurchaseBySku(final String sku) {
        // The query is taken from Room's pool and bound when getPurchaseBySku is called, not when
        // subscribed, so every subscription of this Maybe reads with the sku given at that moment.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pending_subscription_purchases WHERE sku = (?)", 1);
        if (sku == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sku);
        }
        return Maybe.fromCallable(new Callable<SubscriptionPurchaseEntity>() {
            @Override
            public SubscriptionPurchaseEntity call() throws Exception {
                SubscriptionPurchaseEntity entity = null;
                Cursor cursor = DBUtil.query(db, query, false, null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter, and a missing column throws instead of reading the wrong one.
                    int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                    int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
                    int offerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offer_id");
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_id");
                    int channelDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_display_name");
                    int priceNormalizedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price_normalized");
                    int priceCurrencyCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price_currency_code");
                    // sku is the primary key, so at most one row matches. With none, entity stays
                    // null and Maybe.fromCallable completes empty instead of emitting.
                    if (cursor.moveToFirst()) {
                        // Arguments follow the entity constructor's order; price_normalized is
                        // read with getInt, and the other columns are read as strings or null.
                        entity = new SubscriptionPurchaseEntity(
                                cursor.isNull(skuIndex) ? null : cursor.getString(skuIndex),
                                cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex),
                                cursor.isNull(offerIdIndex) ? null : cursor.getString(offerIdIndex),
                                cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex),
                                cursor.isNull(channelDisplayNameIndex) ? null : cursor.getString(channelDisplayNameIndex),
                                cursor.getInt(priceNormalizedIndex),
                                cursor.isNull(priceCurrencyCodeIndex) ? null : cursor.getString(priceCurrencyCodeIndex));
                    }
                } finally {
                    // The cursor is closed even if mapping throws, while the pooled query is
                    // released only in finalize below.
                    cursor.close();
                }
                return entity;
            }

            @Override
            protected void finalize() {
                // Returns the query to Room's pool when the callable is garbage collected, so one
                // bound query serves every subscription of this Maybe.
                query.release();
            }
        });
    }

    /**
     * This DAO needs no type converters, and the database reports this empty list to Room.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
