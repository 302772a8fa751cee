/*
 * Stores ingest test results in the ingest_test_results table and reads one back, wrapping each
 * write in an RxJava Completable and the lookup in a Maybe. The constructor builds an insertion
 * adapter and two reusable delete statements on the shared database. Each write acquires its
 * statement, runs it inside a transaction and releases it in a finally block. Inserts use INSERT
 * OR REPLACE, so a row that conflicts with an existing key replaces it. No SQL runs until the
 * returned Completable or Maybe is subscribed, and it then runs on the subscribing thread.
 */
package tv.twitch.android.shared.broadcast.ingest.db;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class IngestTestingResultsDao_Impl implements IngestTestingResultsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IngestTestResultEntity> __insertionAdapterOfIngestTestResultEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldIngestTestResults;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIngestTestResults;

  public IngestTestingResultsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIngestTestResultEntity = new EntityInsertionAdapter<IngestTestResultEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indices 1 to 7 in bind below; reordering one without
        // the other writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `ingest_test_results` (`ip_address`,`ingest_server_id`,`ingest_server_name`,`ingest_server_url`,`ingest_server_priority`,`ingested_bitrate`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IngestTestResultEntity value) {
        // The three string columns may be null, and a null is bound with bindNull because
        // bindString does not accept null.
        if (value.getIpAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIpAddress());
        }
        // Server id, priority and bitrate are ints widened to long for binding; the timestamp is
        // already a long.
        stmt.bindLong(2, value.getIngestServerId());
        if (value.getIngestServerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIngestServerName());
        }
        if (value.getIngestServerUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIngestServerUrl());
        }
        stmt.bindLong(5, value.getIngestServerPriority());
        stmt.bindLong(6, value.getIngestedBitrate());
        stmt.bindLong(7, value.getTimestamp());
      }
    };
    // Each SharedSQLiteStatement holds one compiled statement that is reused across calls, so
    // every acquire must be matched by a release.
    this.__preparedStmtOfDeleteOldIngestTestResults = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows at or before the cutoff: with oldestTimestamp 1000, rows stamped 999 and
        // 1000 are removed and a row stamped 1001 stays.
        final String _query = "DELETE FROM ingest_test_results WHERE timestamp <= (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllIngestTestResults = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ingest_test_results";
        return _query;
      }
    };
  }

  @Override
  public Completable insertIngestTestResult(final IngestTestResultEntity result) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the write
        // back and the exception reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfIngestTestResultEntity.insert(result);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteOldIngestTestResults(final long oldestTimestamp) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The cutoff is bound before the transaction opens, and the release after endTransaction
        // returns the statement even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldIngestTestResults.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, oldestTimestamp);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOldIngestTestResults.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAllIngestTestResults() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIngestTestResults.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllIngestTestResults.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<IngestTestResultEntity> getIngestTestingResultsByIpAddress(final String ipAddress,
      final long oldestAllowedTimestamp) {
    // The timestamp check keeps rows at or after the boundary, so a row stamped exactly at a
    // cutoff passed to deleteOldIngestTestResults is deleted there but would match here.
    final String _sql = "SELECT * FROM ingest_test_results WHERE ip_address = (?) AND timestamp >= (?)";
    // Both arguments are bound when this method is called, not when the Maybe is subscribed. A
    // null ipAddress binds NULL, and because ip_address = NULL is never true in SQL, that lookup
    // completes empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ipAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ipAddress);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, oldestAllowedTimestamp);
    return Maybe.fromCallable(new Callable<IngestTestResultEntity>() {
      @Override
      public IngestTestResultEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, and a missing column throws.
          final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_address");
          final int _cursorIndexOfIngestServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ingest_server_id");
          final int _cursorIndexOfIngestServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ingest_server_name");
          final int _cursorIndexOfIngestServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ingest_server_url");
          final int _cursorIndexOfIngestServerPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "ingest_server_priority");
          final int _cursorIndexOfIngestedBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "ingested_bitrate");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final IngestTestResultEntity _result;
          // Only the first row is read, and with no ORDER BY it is not fixed which of several
          // matching rows comes first. When no row matches the result is null, and
          // Maybe.fromCallable then completes empty instead of emitting.
          if(_cursor.moveToFirst()) {
            final String _tmpIpAddress;
            if (_cursor.isNull(_cursorIndexOfIpAddress)) {
              _tmpIpAddress = null;
            } else {
              _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
            }
            final int _tmpIngestServerId;
            _tmpIngestServerId = _cursor.getInt(_cursorIndexOfIngestServerId);
            final String _tmpIngestServerName;
            if (_cursor.isNull(_cursorIndexOfIngestServerName)) {
              _tmpIngestServerName = null;
            } else {
              _tmpIngestServerName = _cursor.getString(_cursorIndexOfIngestServerName);
            }
            final String _tmpIngestServerUrl;
            if (_cursor.isNull(_cursorIndexOfIngestServerUrl)) {
              _tmpIngestServerUrl = null;
            } else {
              _tmpIngestServerUrl = _cursor.getString(_cursorIndexOfIngestServerUrl);
            }
            final int _tmpIngestServerPriority;
            _tmpIngestServerPriority = _cursor.getInt(_cursorIndexOfIngestServerPriority);
            final int _tmpIngestedBitrate;
            _tmpIngestedBitrate = _cursor.getInt(_cursorIndexOfIngestedBitrate);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new IngestTestResultEntity(_tmpIpAddress,_tmpIngestServerId,_tmpIngestServerName,_tmpIngestServerUrl,_tmpIngestServerPriority,_tmpIngestedBitrate,_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column read or the constructor throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is finalized, so the Maybe can be
      // subscribed again and rerun the same bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed, because every column maps to a string, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
