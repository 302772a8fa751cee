/*
 * Stores pending gift subscription purchases in the pending_gift_subscription_purchases table
 * through a Room database, with single-row lookup and deletion keyed on sku. The constructor
 * builds one insertion adapter and two reusable delete statements, which the write methods share
 * across calls. Each write is returned as a lazy Completable that runs its statement inside a
 * transaction on whichever thread subscribes, and repeats the work on every subscription.
 * getPurchaseBySku binds its query when it is called and returns a Maybe that reads at most one
 * row, completing empty when no row matches.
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

public final class GiftSubscriptionPurchaseDao_Impl implements GiftSubscriptionPurchaseDao {
    /**
     * Database that every statement here runs against; each write opens and closes its own
     * transaction on it.
     */
    private final RoomDatabase db;
    /**
     * Shared statements are compiled once and handed out through acquire; every acquire below is
     * paired with a release in a finally block so the statement goes back for the next call even
     * when the update throws.
     */
    private final SharedSQLiteStatement deletePurchaseBySkuStatement;
    private final SharedSQLiteStatement clearStatement;
    private final EntityInsertionAdapter<GiftSubscriptionPurchaseEntity> insertionAdapter;

    public GiftSubscriptionPurchaseDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Uses INSERT OR REPLACE, so inserting a row that clashes on a unique or primary key
        // replaces the stored row instead of failing.
        this.insertionAdapter = new EntityInsertionAdapter<GiftSubscriptionPurchaseEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pending_gift_subscription_purchases` (`sku`,`product_id`,`offer_id`,`gift_type`,`quantity`,`channel_id`,`channel_display_name`,`recipient_id`,`recipient_display_name`,`price_normalized`,`price_currency_code`,`is_anonymous`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, GiftSubscriptionPurchaseEntity giftSubscriptionPurchaseEntity) {
                if (giftSubscriptionPurchaseEntity.getSku() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, giftSubscriptionPurchaseEntity.getSku());
                }
                if (giftSubscriptionPurchaseEntity.getProductId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, giftSubscriptionPurchaseEntity.getProductId());
                }
                if (giftSubscriptionPurchaseEntity.getOfferId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, giftSubscriptionPurchaseEntity.getOfferId());
                }
                if (giftSubscriptionPurchaseEntity.getGiftType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, giftSubscriptionPurchaseEntity.getGiftType());
                }
                if (giftSubscriptionPurchaseEntity.getQuantity() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    // Unboxes the Integer quantity to int and binds it as a long; getPurchaseBySku
                    // reads it back with getInt and keeps NULL as a null Integer.
                    supportSQLiteStatement.bindLong(5, giftSubscriptionPurchaseEntity.getQuantity().intValue());
                }
                if (giftSubscriptionPurchaseEntity.getChannelId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, giftSubscriptionPurchaseEntity.getChannelId());
                }
                if (giftSubscriptionPurchaseEntity.getChannelDisplayName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, giftSubscriptionPurchaseEntity.getChannelDisplayName());
                }
                if (giftSubscriptionPurchaseEntity.getRecipientId() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, giftSubscriptionPurchaseEntity.getRecipientId());
                }
                if (giftSubscriptionPurchaseEntity.getRecipientDisplayName() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, giftSubscriptionPurchaseEntity.getRecipientDisplayName());
                }
                // Bound as a long but read back with getInt in getPurchaseBySku.
                supportSQLiteStatement.bindLong(10, giftSubscriptionPurchaseEntity.getPriceNormalized());
                if (giftSubscriptionPurchaseEntity.getPriceCurrencyCode() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, giftSubscriptionPurchaseEntity.getPriceCurrencyCode());
                }
                // Stores the flag as 1 for true and 0 for false; getPurchaseBySku treats any
                // non-zero value as true.
                supportSQLiteStatement.bindLong(12, giftSubscriptionPurchaseEntity.isAnonymous() ? 1L : 0L);
            }
        };
        // Because sku = (?) uses SQL equality, binding null makes the comparison unknown for every
        // row, so deletePurchaseBySku(null) deletes nothing.
        this.deletePurchaseBySkuStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM pending_gift_subscription_purchases WHERE sku = (?)";
            }
        };
        // No placeholders or filter, so running it removes every row in the table.
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM pending_gift_subscription_purchases";
            }
        };
    }

    @Override
    public Completable insertPurchase(final GiftSubscriptionPurchaseEntity giftSubscriptionPurchaseEntity) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                GiftSubscriptionPurchaseDao_Impl.this.db.beginTransaction();
                // If insert throws, setTransactionSuccessful is skipped, endTransaction in the
                // finally block rolls the transaction back, and the exception reaches the
                // subscriber as an error.
                try {
                    GiftSubscriptionPurchaseDao_Impl.this.insertionAdapter.insert(giftSubscriptionPurchaseEntity);
                    GiftSubscriptionPurchaseDao_Impl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    GiftSubscriptionPurchaseDao_Impl.this.db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deletePurchaseBySku(final String str) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is acquired and bound before the transaction begins; release comes
                // after endTransaction, so it runs on both success and failure.
                SupportSQLiteStatement acquire = GiftSubscriptionPurchaseDao_Impl.this.deletePurchaseBySkuStatement.acquire();
                String str2 = str;
                if (str2 == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str2);
                }
                GiftSubscriptionPurchaseDao_Impl.this.db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows removed, but the count is
                    // dropped, so deleting a sku with no stored row still completes normally.
                    acquire.executeUpdateDelete();
                    GiftSubscriptionPurchaseDao_Impl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    GiftSubscriptionPurchaseDao_Impl.this.db.endTransaction();
                    GiftSubscriptionPurchaseDao_Impl.this.deletePurchaseBySkuStatement.release(acquire);
                }
            }
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Binds nothing before it runs, because the clear statement takes no parameters.
                SupportSQLiteStatement acquire = GiftSubscriptionPurchaseDao_Impl.this.clearStatement.acquire();
                GiftSubscriptionPurchaseDao_Impl.this.db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    GiftSubscriptionPurchaseDao_Impl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    GiftSubscriptionPurchaseDao_Impl.this.db.endTransaction();
                    GiftSubscriptionPurchaseDao_Impl.this.clearStatement.release(acquire);
                }
            }
        });
    }

    @Override
    public Maybe<GiftSubscriptionPurchaseEntity> getPurchaseBySku(final String str) {
        // The query is acquired and bound when this method is called rather than on subscription,
        // so the sku argument is fixed at that point and every subscription runs the same bound
        // query.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM pending_gift_subscription_purchases WHERE sku = (?)", 1);
        if (str == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, str);
        }
        return Maybe.fromCallable(new Callable<GiftSubscriptionPurchaseEntity>() {
            @Override
            public GiftSubscriptionPurchaseEntity call() throws Exception {
                GiftSubscriptionPurchaseEntity giftSubscriptionPurchaseEntity = null;
                // Runs the query directly on the database; there is no transaction, because it
                // only reads.
                Cursor cursor = DBUtil.query(GiftSubscriptionPurchaseDao_Impl.this.db, roomSQLiteQueryAcquire, false, null);
                try {
                    // Resolves each column position by name, so the column order that SELECT *
                    // returns does not matter; getColumnIndexOrThrow throws if a column is missing
                    // from the result.
                    int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                    int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
                    int offerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offer_id");
                    int giftTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gift_type");
                    int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_id");
                    int channelDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_display_name");
                    int recipientIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_id");
                    int recipientDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_display_name");
                    int priceNormalizedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price_normalized");
                    int priceCurrencyCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price_currency_code");
                    int isAnonymousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_anonymous");
                    // Only the first row is read; when the cursor is empty the entity stays null,
                    // and returning null from a Maybe.fromCallable callable makes the Maybe
                    // complete empty rather than emit.
                    if (cursor.moveToFirst()) {
                        String sku = cursor.isNull(skuIndex) ? null : cursor.getString(skuIndex);
                        String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                        String offerId = cursor.isNull(offerIdIndex) ? null : cursor.getString(offerIdIndex);
                        String giftType = cursor.isNull(giftTypeIndex) ? null : cursor.getString(giftTypeIndex);
                        // quantity is the only numeric column that keeps NULL as null;
                        // priceNormalized and isAnonymous are read as primitives.
                        Integer quantity = cursor.isNull(quantityIndex) ? null : Integer.valueOf(cursor.getInt(quantityIndex));
                        String channelId = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                        String channelDisplayName = cursor.isNull(channelDisplayNameIndex) ? null : cursor.getString(channelDisplayNameIndex);
                        String recipientId = cursor.isNull(recipientIdIndex) ? null : cursor.getString(recipientIdIndex);
                        String recipientDisplayName = cursor.isNull(recipientDisplayNameIndex) ? null : cursor.getString(recipientDisplayNameIndex);
                        int priceNormalized = cursor.getInt(priceNormalizedIndex);
                        String priceCurrencyCode = cursor.isNull(priceCurrencyCodeIndex) ? null : cursor.getString(priceCurrencyCodeIndex);
                        // Any non-zero stored value reads as true, matching the 1 or 0 written by
                        // the insertion adapter.
                        boolean isAnonymous = cursor.getInt(isAnonymousIndex) != 0;
                        giftSubscriptionPurchaseEntity = new GiftSubscriptionPurchaseEntity(sku, productId, offerId, giftType, quantity, channelId, channelDisplayName, recipientId, recipientDisplayName, priceNormalized, priceCurrencyCode, isAnonymous);
                    }
                } finally {
                    // The cursor is closed in finally, so a throw while reading still closes it
                    // before the error reaches the subscriber.
                    cursor.close();
                }
                return giftSubscriptionPurchaseEntity;
            }

            @Override
            protected void finalize() {
                roomSQLiteQueryAcquire.release();
            }
        });
    }

    /**
     * Returns an empty list because no type converters are needed: every column here maps to a
     * string, an integer or a boolean stored as 0 or 1.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
