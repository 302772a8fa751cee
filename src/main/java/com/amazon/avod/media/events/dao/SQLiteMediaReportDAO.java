/*
 * Keeps serialized reports in one table, capped by the configured maximum, and lets a sender read
 * the oldest ones by id and delete each by id once it is sent. All three methods synchronize on
 * the DAO, so within one instance a capped insert, a read and a delete never overlap. Failures are
 * logged and reported as false or as a shorter result rather than thrown.
 */
package com.amazon.avod.media.events.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.avod.db.DBOpenHelperSupplier;
import com.amazon.avod.media.events.AloysiusConfig;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * The media reports in the mediaReport table. At most the configured number of reports is kept:
 * storing one more drops the oldest.
 */
public class SQLiteMediaReportDAO implements MediaReportDAO {
    private final DBOpenHelperSupplier mDBOpenHelperSupplier;
    /**
     * The cap is read from this config on every insert, so a changed setting applies from the next
     * insert.
     */
    private final AloysiusConfig mAloysiusConfig;
    private final String mTableName = new MediaReportTable().getTableName();

    public SQLiteMediaReportDAO(@Nonnull final DBOpenHelperSupplier dbOpenHelperSupplier,
            @Nonnull final AloysiusConfig aloysiusConfig, @Nonnull final Context context) {
        mDBOpenHelperSupplier = Preconditions.checkNotNull(dbOpenHelperSupplier, "dbOpenHelperSupplier");
        mAloysiusConfig = Preconditions.checkNotNull(aloysiusConfig, "aloysiusConfig");
        // The context is only checked for null and is not kept.
        Preconditions.checkNotNull(context, "context");
    }

    @Override
    public synchronized boolean insert(@Nonnull final String payload) {
        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put(MediaReportTable.PAYLOAD, Preconditions.checkNotNull(payload, "payload"));
            db.insertOrThrow(mTableName, null, values);
            // After each insert, every row whose id is not among the newest getMaxStoredReports
            // ids is removed. Example: with a cap of 3 and ids 1 to 4, the subquery keeps 4, 3 and
            // 2 and deletes 1.
            db.delete(mTableName, String.format(Locale.US, "%s NOT IN (SELECT %s FROM %s ORDER BY %s DESC LIMIT ?)",
                    MediaReportTable.ID, MediaReportTable.ID, mTableName, MediaReportTable.ID),
                    new String[] {String.valueOf(mAloysiusConfig.getMaxStoredReports())});
            return true;
        } catch (final SQLException e) {
            DLog.exceptionf(e, "Media events: could not store a report");
            return false;
        }
    }

    @Nonnull
    @Override
    public synchronized ImmutableMap<Long, String> getOldest(final int maxCount) {
        final ImmutableMap.Builder<Long, String> reports = ImmutableMap.builder();
        // On SQLException the returned map holds whatever rows were read before the failure.
        try (Cursor cursor = mDBOpenHelperSupplier.get().getReadableDatabase().query(mTableName,
                new String[] {MediaReportTable.ID, MediaReportTable.PAYLOAD}, null, null, null, null,
                MediaReportTable.ID + " ASC", String.valueOf(maxCount))) {
            while (cursor.moveToNext()) {
                reports.put(cursor.getLong(0), cursor.getString(1));
            }
        } catch (final SQLException e) {
            DLog.exceptionf(e, "Media events: could not read the stored reports");
        }
        return reports.build();
    }

    @Override
    public synchronized boolean delete(final long id) {
        try {
            // Returns true only when a row with that id existed; an unknown or already deleted id
            // gives false.
            return mDBOpenHelperSupplier.get().getWritableDatabase()
                    .delete(mTableName, MediaReportTable.ID + " = ?", new String[] {String.valueOf(id)}) > 0;
        } catch (final SQLException e) {
            DLog.exceptionf(e, "Media events: could not delete report %d", id);
            return false;
        }
    }
}
