/*
 * Reads and writes the frequent_emotes table through Room: inserts or replaces emote rows, lists
 * them by use, deletes chosen ids and empties the table. Every operation is wrapped in a
 * Completable or Single, so no SQL runs until something subscribes. Writes run inside a database
 * transaction, and the insert and clear statements are built once in the constructor and reused.
 * Query results are mapped column by column back into EmoteEntity objects.
 */
package tv.twitch.android.shared.emotes.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EmotesDao_Impl implements EmotesDao {
    /**
     * Database that every statement and transaction here runs against.
     */
    private final RoomDatabase db;
    /**
     * Binds one EmoteEntity into the six placeholders of the insert statement; reused for every
     * row of a batch.
     */
    private final EntityInsertionAdapter<EmoteEntity> insertionAdapterOfEmoteEntity;
    /**
     * Reusable delete-all statement, acquired and released around each clear call.
     */
    private final SharedSQLiteStatement preparedStmtOfClear;

    public EmotesDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapterOfEmoteEntity = new EntityInsertionAdapter<EmoteEntity>(roomDatabase) {
            // Bind positions 1 to 6 must follow the column order in createQuery (id, token,
            // times_used, time_accessed, type, owner_id); reordering either side puts values in
            // the wrong columns.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, EmoteEntity entity) {
                if (entity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, entity.getId());
                }
                if (entity.getToken() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, entity.getToken());
                }
                // uses and latest access time are primitives, so they are always bound and never
                // null.
                supportSQLiteStatement.bindLong(3, entity.getUses());
                supportSQLiteStatement.bindLong(4, entity.getLatestEpochSecondAccessed());
                if (entity.getType() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, entity.getType());
                }
                if (entity.getOwnerId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    // owner_id is the one nullable integer column; an Integer is unboxed and bound
                    // as a long, and a null owner becomes SQL NULL.
                    supportSQLiteStatement.bindLong(6, entity.getOwnerId().intValue());
                }
            }

            public String createQuery() {
                // OR REPLACE means a row whose id already exists is overwritten, so inserting an
                // emote again replaces its counts and access time instead of failing.
                return "INSERT OR REPLACE INTO `frequent_emotes` (`id`,`token`,`times_used`,`time_accessed`,`type`,`owner_id`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.preparedStmtOfClear = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM frequent_emotes";
            }
        };
    }

    /**
     * The DAO needs no type converters, so Room gets an empty list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs the insert only on subscription; the whole list goes in one transaction, so a failure
     * on any row leaves none of them stored.
     */
    public Completable insertEmotes(final List<EmoteEntity> list) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                EmotesDao_Impl.this.db.beginTransaction();
                try {
                    EmotesDao_Impl.this.insertionAdapterOfEmoteEntity.insert(list);
                    // Marking success before the finally block is what makes endTransaction
                    // commit; if insert throws, this line is skipped and the transaction rolls
                    // back.
                    EmotesDao_Impl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    EmotesDao_Impl.this.db.endTransaction();
                }
            }
        });
    }

    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                // The shared statement is acquired before the transaction and released in finally
                // after it ends, so it is always returned for the next clear call even on failure.
                SupportSQLiteStatement statement = EmotesDao_Impl.this.preparedStmtOfClear.acquire();
                EmotesDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    EmotesDao_Impl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    EmotesDao_Impl.this.db.endTransaction();
                    EmotesDao_Impl.this.preparedStmtOfClear.release(statement);
                }
            }
        });
    }

    /**
     * Returns every row, most used first; ties go to the most recent access. Example: rows (uses
     * 5, time 100), (5, 200) and (7, 50) come back as (7, 50), (5, 200), (5, 100).
     */
    public Single<List<EmoteEntity>> getFrequentEmotes() {
        // The query has no bind arguments, hence the argument count of 0.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM frequent_emotes ORDER BY times_used DESC, time_accessed DESC", 0);
        return RxRoom.createSingle(new Callable<List<EmoteEntity>>() {
            // The query is released only when this callable is garbage collected, so each
            // subscription to the Single can reuse it until then.
            protected void finalize() {
                statement.release();
            }

            public List<EmoteEntity> call() throws Exception {
                String id;
                String token;
                Cursor cursor = DBUtil.query(EmotesDao_Impl.this.db, statement, false, null);
                try {
                    // Column positions are looked up by name, and a missing column throws instead
                    // of reading the wrong data.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "times_used");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "time_accessed");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "owner_id");
                    // Presizes the list to the row count; an empty table yields an empty list, not
                    // an error.
                    List<EmoteEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Reset to null on each row so a missing owner_id never carries over from
                        // the previous row.
                        Integer ownerId = null;
                        if (cursor.isNull(columnIndexOrThrow)) {
                            id = null;
                        } else {
                            id = cursor.getString(columnIndexOrThrow);
                        }
                        if (cursor.isNull(columnIndexOrThrow2)) {
                            token = null;
                        } else {
                            token = cursor.getString(columnIndexOrThrow2);
                        }
                        int uses = cursor.getInt(columnIndexOrThrow3);
                        long timeAccessed = cursor.getLong(columnIndexOrThrow4);
                        // type is read as null when the column is NULL; otherwise its stored text,
                        // which may be the empty default.
                        String type = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                        if (!cursor.isNull(columnIndexOrThrow6)) {
                            ownerId = Integer.valueOf(cursor.getInt(columnIndexOrThrow6));
                        }
                        result.add(new EmoteEntity(id, token, uses, timeAccessed, type, ownerId));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Deletes the rows whose ids are in the list, in one statement built per call because the
     * placeholder count depends on the list size.
     */
    public Completable removeEmotes(final List<String> list) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM frequent_emotes WHERE id IN (");
                // Adds one ? per id, comma separated; for three ids the SQL becomes DELETE FROM
                // frequent_emotes WHERE id IN (?,?,?).
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                // Compiled fresh each call rather than shared, since the text changes with the
                // list length.
                SupportSQLiteStatement statement = EmotesDao_Impl.this.db.compileStatement(builder.toString());
                // SQLite bind positions start at 1, so the counter starts at 1 and advances once
                // per id in list order.
                int i = 1;
                for (String id : list) {
                    if (id == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, id);
                    }
                    i++;
                }
                // Binding happens outside the transaction; only the delete itself runs inside it,
                // and it commits only if executeUpdateDelete does not throw.
                EmotesDao_Impl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    EmotesDao_Impl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    EmotesDao_Impl.this.db.endTransaction();
                }
            }
        });
    }
}
