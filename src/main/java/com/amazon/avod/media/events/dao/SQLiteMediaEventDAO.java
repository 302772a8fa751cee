/*
 * Stores media events in one table and hands them back oldest first, deleting what it hands back.
 * Each insert gets a sequence number from an in-memory counter that is seeded once from the
 * highest stored sequence. removeOldest orders and deletes by that number. Both methods hold one
 * lock object, so the counter and a read-then-delete never interleave with an insert.
 */
package com.amazon.avod.media.events.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.avod.db.DBOpenHelperSupplier;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * The media events in the mediaEvent table. The table does not keep the sequence unique, so this
 * DAO gives each event the next number after the highest one stored.
 */
public class SQLiteMediaEventDAO implements MediaEventDAO {
    private final DBOpenHelperSupplier mDBOpenHelperSupplier;
    private final String mTableName = new MediaEventTable().getTableName();
    private final Object mLock = new Object();
    /**
     * -1 means the counter has not yet been loaded from the table, so the first insert reads the
     * stored maximum. Example: a stored maximum of 41 makes the next event 42.
     */
    @GuardedBy("mLock")
    private long mNextSequence = -1;

    public SQLiteMediaEventDAO(@Nonnull final DBOpenHelperSupplier dbOpenHelperSupplier) {
        mDBOpenHelperSupplier = Preconditions.checkNotNull(dbOpenHelperSupplier, "dbOpenHelperSupplier");
    }

    @Override
    public boolean insert(@Nonnull final String type, final long timestampMillis, @Nonnull final String payload) {
        synchronized (mLock) {
            try {
                final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
                if (mNextSequence < 0) {
                    mNextSequence = getHighestSequence(db) + 1;
                }
                final ContentValues values = new ContentValues();
                values.put(MediaEventTable.SEQUENCE, mNextSequence);
                values.put(MediaEventTable.TIMESTAMP, timestampMillis);
                values.put(MediaEventTable.TYPE, Preconditions.checkNotNull(type, "type"));
                values.put(MediaEventTable.PAYLOAD, Preconditions.checkNotNull(payload, "payload"));
                // insertOrThrow raises SQLException on failure, so the catch returns false and the
                // counter is not advanced, leaving no gap. A null type or payload throws
                // NullPointerException instead, which is not caught.
                db.insertOrThrow(mTableName, null, values);
                mNextSequence++;
                return true;
            } catch (final SQLException e) {
                DLog.exceptionf(e, "Media events: could not store a %s event", type);
                return false;
            }
        }
    }

    private long getHighestSequence(@Nonnull final SQLiteDatabase db) {
        try (Cursor cursor = db.query(mTableName, new String[] {"MAX(" + MediaEventTable.SEQUENCE + ")"},
                null, null, null, null, null)) {
            // MAX over an empty table yields one row holding NULL, which maps to -1, so the first
            // event gets sequence 0.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : -1;
        }
    }

    @Nonnull
    @Override
    public ImmutableList<String> removeOldest(final int maxCount) {
        synchronized (mLock) {
            final ImmutableList.Builder<String> payloads = ImmutableList.builder();
            try {
                final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
                // Reading and deleting happen in one transaction, so an SQLException rolls the
                // delete back: the events stay stored while the caller gets an empty list.
                db.beginTransaction();
                try {
                    long lastSequence = -1;
                    try (Cursor cursor = db.query(mTableName,
                            new String[] {MediaEventTable.SEQUENCE, MediaEventTable.PAYLOAD}, null, null, null, null,
                            MediaEventTable.SEQUENCE + " ASC", String.valueOf(maxCount))) {
                        while (cursor.moveToNext()) {
                            lastSequence = cursor.getLong(0);
                            payloads.add(cursor.getString(1));
                        }
                    }
                    // Deletes every row up to the last sequence read, which covers the rows just
                    // returned because the query sorts sequences in ascending order. When no row
                    // was read, it deletes sequence -1 and below, which no inserted event has.
                    db.delete(mTableName, MediaEventTable.SEQUENCE + " <= ?", new String[] {String.valueOf(lastSequence)});
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return payloads.build();
            } catch (final SQLException e) {
                DLog.exceptionf(e, "Media events: could not read the stored events");
                return ImmutableList.of();
            }
        }
    }
}
