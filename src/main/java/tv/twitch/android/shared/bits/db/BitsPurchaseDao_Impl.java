/*
 * Performs the reads and writes on pending_bits_purchases: insert or replace a purchase, delete
 * one by sku, delete all, and look one up by sku. Each write is an RxJava Completable whose work
 * runs only on subscription inside a Room transaction, and the lookup is a Maybe that emits the
 * row or completes empty. The insertion adapter and both delete statements are built once in the
 * constructor and reused.
 */
package tv.twitch.android.shared.bits.db;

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

public final class BitsPurchaseDao_Impl implements BitsPurchaseDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<BitsPurchaseEntity> __insertionAdapterOfBitsPurchaseEntity;
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final SharedSQLiteStatement __preparedStmtOfDeletePurchaseBySku;

    public BitsPurchaseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous EntityInsertionAdapter supplies the insert SQL and the mapping from entity
        // fields to its seven placeholders.
        this.__insertionAdapterOfBitsPurchaseEntity = new EntityInsertionAdapter<BitsPurchaseEntity>(__db) {
            public String createQuery() {
                // OR REPLACE means inserting a sku that already exists replaces the old row
                // instead of failing, since sku is the primary key.
                return "INSERT OR REPLACE INTO `pending_bits_purchases` (`sku`,`bits_amount`,`price_normalized`,`price_string`,`price_currency_code`,`offer_id`,`channel_id`) VALUES (?,?,?,?,?,?,?)";
            }

            // Placeholders are bound by position in the INSERT column order, 1 sku through 7
            // channel_id. A null is bound as SQL NULL; only channel_id allows it in the table, so
            // a null in another string field makes the insert fail with a constraint error.
            public void bind(SupportSQLiteStatement stmt, BitsPurchaseEntity value) {
                if (value.getSku() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSku());
                }
                stmt.bindLong(2, value.getBitsAmount());
                stmt.bindLong(3, value.getPriceNormalized());
                if (value.getPriceString() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPriceString());
                }
                if (value.getPriceCurrencyCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPriceCurrencyCode());
                }
                if (value.getOfferId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getOfferId());
                }
                if (value.getChannelId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getChannelId());
                }
            }
        };
        // SharedSQLiteStatement compiles its SQL once and hands the same statement to sequential
        // acquire and release pairs.
        this.__preparedStmtOfDeletePurchaseBySku = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM pending_bits_purchases WHERE sku = (?)";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM pending_bits_purchases";
            }
        };
    }

    /**
     * Nothing touches the database until the Completable is subscribed; each subscription inserts
     * again, and an exception from the insert reaches the subscriber as onError.
     */
    public Completable insertPurchase(final BitsPurchaseEntity purchase) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                // setTransactionSuccessful must come before endTransaction for the insert to
                // commit; if insert throws, endTransaction in finally rolls it back.
                BitsPurchaseDao_Impl.this.__db.beginTransaction();
                try {
                    BitsPurchaseDao_Impl.this.__insertionAdapterOfBitsPurchaseEntity.insert(purchase);
                    BitsPurchaseDao_Impl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    BitsPurchaseDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    public Completable deletePurchaseBySku(final String sku) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                // The statement is acquired and bound before the transaction opens and released in
                // finally, so it is returned for reuse even when the delete throws.
                SupportSQLiteStatement _stmt = BitsPurchaseDao_Impl.this.__preparedStmtOfDeletePurchaseBySku.acquire();
                // A null sku binds NULL, and in SQL sku = NULL is never true, so no row is
                // deleted.
                if (sku == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, sku);
                }
                BitsPurchaseDao_Impl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    BitsPurchaseDao_Impl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    BitsPurchaseDao_Impl.this.__db.endTransaction();
                    BitsPurchaseDao_Impl.this.__preparedStmtOfDeletePurchaseBySku.release(_stmt);
                }
            }
        });
    }

    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                SupportSQLiteStatement _stmt = BitsPurchaseDao_Impl.this.__preparedStmtOfClear.acquire();
                BitsPurchaseDao_Impl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    BitsPurchaseDao_Impl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    BitsPurchaseDao_Impl.this.__db.endTransaction();
                    BitsPurchaseDao_Impl.this.__preparedStmtOfClear.release(_stmt);
                }
            }
        });
    }

    public Maybe<BitsPurchaseEntity> getPurchaseBySku(final String sku) {
        // The query and its binding are made when getPurchaseBySku is called, not on subscription,
        // so the sku is fixed then; the query itself runs each time the Maybe is subscribed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pending_bits_purchases WHERE sku = (?)", 1);
        if (sku == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, sku);
        }
        return Maybe.fromCallable(new Callable<BitsPurchaseEntity>() {
            public BitsPurchaseEntity call() throws Exception {
                // Stays null when no row matches, and a null from the callable makes the Maybe
                // complete without a value.
                BitsPurchaseEntity bitsPurchaseEntity = null;
                Cursor _cursor = DBUtil.query(BitsPurchaseDao_Impl.this.__db, _statement, false, null);
                try {
                    // getColumnIndexOrThrow fails if a column is absent from the result, so the
                    // read errors here instead of reading wrong data.
                    int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    int _cursorIndexOfBitsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "bits_amount");
                    int _cursorIndexOfPriceNormalized = CursorUtil.getColumnIndexOrThrow(_cursor, "price_normalized");
                    int _cursorIndexOfPriceString = CursorUtil.getColumnIndexOrThrow(_cursor, "price_string");
                    int _cursorIndexOfPriceCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "price_currency_code");
                    int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
                    int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    // Only the first row is read; sku is the primary key, so at most one row can
                    // match.
                    if (_cursor.moveToFirst()) {
                        bitsPurchaseEntity = new BitsPurchaseEntity(_cursor.isNull(_cursorIndexOfSku) ? null : _cursor.getString(_cursorIndexOfSku), _cursor.getInt(_cursorIndexOfBitsAmount), _cursor.getInt(_cursorIndexOfPriceNormalized), _cursor.isNull(_cursorIndexOfPriceString) ? null : _cursor.getString(_cursorIndexOfPriceString), _cursor.isNull(_cursorIndexOfPriceCurrencyCode) ? null : _cursor.getString(_cursorIndexOfPriceCurrencyCode), _cursor.isNull(_cursorIndexOfOfferId) ? null : _cursor.getString(_cursorIndexOfOfferId), _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
                    }
                    return bitsPurchaseEntity;
                } finally {
                    _cursor.close();
                }
            }

            // The bound query goes back to Room's pool when the callable is finalized, so repeated
            // subscriptions reuse it until then.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
