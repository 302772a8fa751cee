/*
 * Keeps EventData in one SQLite table through an SQLiteOpenHelper built in the constructor, so the
 * database is created or upgraded on the first getReadableDatabase or getWritableDatabase call.
 * persistEvent inserts a row and writes the generated id back into the EventData, and getEvents
 * turns an EventQueryRequest into query arguments and rebuilds EventData from each row. Every
 * delete goes through one helper. SQLException is caught and logged, and comes back as false or
 * null. The model factory is only null-checked.
 */
package com.amazon.avod.events;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amazon.avod.http.internal.TokenKey;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Keeps the event manager's events in an SQLite table, one row an event, with the columns that
 * {@link EventQueryRequestBuilder} matches on.
 */
class DBEventPersistance implements EventPersistance {
    /**
     * Raising the version runs onUpgrade, which discards every stored event.
     */
    private static final String DATABASE_NAME = "events.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "events";

    private static final String ID = "_id";
    private static final String TYPE = "Type";
    private static final String NAME = "Name";
    private static final String PRIORITY = "Priority";
    /**
     * The tag is stored in the column named ASIN; these values are the table's schema, so changing
     * one changes what onCreate builds.
     */
    private static final String TAG = "ASIN";
    private static final String SESSION_ID = "SessionId";
    private static final String ACCOUNT_ID = "AccountId";
    private static final String PROFILE_ID = "ProfileId";
    /**
     * Always written as 0 by persistEvent and never read back by readEvent.
     */
    private static final String PROCESSED = "Processed";
    private static final String DATA = "Data";

    private final SQLiteOpenHelper mOpenHelper;

    DBEventPersistance(@Nonnull final Context context, @Nonnull final CompositeEventModelFactory compositeModelFactory) {
        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(compositeModelFactory, "compositeModelFactory");
        mOpenHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(final SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                        + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + TYPE + " TEXT NOT NULL, "
                        + NAME + " TEXT NOT NULL, "
                        + PRIORITY + " INTEGER NOT NULL, "
                        + TAG + " TEXT, "
                        + SESSION_ID + " TEXT, "
                        + ACCOUNT_ID + " TEXT, "
                        + PROFILE_ID + " TEXT, "
                        + PROCESSED + " INTEGER NOT NULL DEFAULT 0, "
                        + DATA + " TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
                // Upgrades drop and recreate the table instead of migrating rows.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                onCreate(db);
            }
        };
    }

    @Override
    public boolean persistEvent(final EventData eventData) {
        final ContentValues values = new ContentValues();
        values.put(TYPE, eventData.getType().getName());
        values.put(NAME, eventData.getName());
        // Priority is stored as its ordinal, and readEvent maps it back through
        // EventPriority.values(). Reordering the enum therefore changes the meaning of stored
        // rows, and an ordinal out of range throws ArrayIndexOutOfBoundsException.
        values.put(PRIORITY, eventData.getPriority().ordinal());
        values.put(TAG, eventData.getTag());
        values.put(SESSION_ID, eventData.getSessionId());
        final TokenKey tokenKey = eventData.getTokenKey();
        // Both columns are null when the event has no token key. readEvent rebuilds a key only
        // from a non-null account id.
        values.put(ACCOUNT_ID, tokenKey == null ? null : tokenKey.getAccountDirectedId());
        values.put(PROFILE_ID, tokenKey == null ? null : tokenKey.getProfileDirectedId());
        values.put(PROCESSED, 0);
        values.put(DATA, eventData.getData());
        try {
            // insertOrThrow throws instead of returning -1, so a failed insert reaches the catch,
            // and the id is set only after a row exists.
            final long id = mOpenHelper.getWritableDatabase().insertOrThrow(TABLE_NAME, null, values);
            eventData.setId(id);
            return true;
        } catch (final SQLException e) {
            DLog.exceptionf(e, "EventManager: could not persist %s", eventData);
            return false;
        }
    }

    @Override
    @Nullable
    public EventData getEvent(final long id) {
        // Null comes back both for a failed read and for a missing row.
        final List<EventData> events = getEvents(EventQueryRequestBuilder.start().addIdMatch(id).build());
        return events == null || events.isEmpty() ? null : events.get(0);
    }

    @Override
    @Nullable
    public List<EventData> getEvents(final EventQueryRequest request) {
        final List<EventData> events = Lists.newArrayList();
        // An empty selection becomes null, which matches every row. The try-with-resources closes
        // the cursor on both paths.
        try (Cursor cursor = mOpenHelper.getReadableDatabase().query(TABLE_NAME, null,
                Strings.emptyToNull(request.getSelection()), request.getSelectionArgs(), null, null,
                request.getSortOrder(), request.getLimit())) {
            while (cursor.moveToNext()) {
                events.add(readEvent(cursor));
            }
        } catch (final SQLException e) {
            DLog.exceptionf(e, "EventManager: could not read events for %s", request);
            // Null tells a read failure apart from an empty list, which means that no rows
            // matched.
            return null;
        }
        return events;
    }

    @Nonnull
    private static EventData readEvent(@Nonnull final Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, which the
        // SQLException catch in getEvents does not handle.
        final String accountId = cursor.getString(cursor.getColumnIndexOrThrow(ACCOUNT_ID));
        final TokenKey tokenKey = accountId == null ? null
                : new TokenKey(accountId, cursor.getString(cursor.getColumnIndexOrThrow(PROFILE_ID)));
        return new EventData(cursor.getLong(cursor.getColumnIndexOrThrow(ID)),
                new EventType(cursor.getString(cursor.getColumnIndexOrThrow(TYPE))),
                cursor.getString(cursor.getColumnIndexOrThrow(NAME)),
                EventPriority.values()[cursor.getInt(cursor.getColumnIndexOrThrow(PRIORITY))],
                cursor.getString(cursor.getColumnIndexOrThrow(TAG)),
                cursor.getString(cursor.getColumnIndexOrThrow(SESSION_ID)),
                tokenKey,
                cursor.getString(cursor.getColumnIndexOrThrow(DATA)));
    }

    @Override
    public boolean deleteEvent(final EventData eventData) {
        return delete(EventQueryRequestBuilder.start().addIdMatch(eventData.getId()).build());
    }

    @Override
    public boolean deleteEvents(@Nonnull final String accountId, @Nullable final String profileId) {
        return delete(EventQueryRequestBuilder.start().addTokenKeyMatch(new TokenKey(accountId, profileId)).build());
    }

    @Override
    public void cleanUpEvents() {
        // A request without matches, whose selection goes through emptyToNull in delete, so an
        // empty selection deletes every row.
        delete(EventQueryRequestBuilder.start().build());
    }

    /**
     * Returns true even when no row matched, because the deleted-row count is ignored.
     */
    private boolean delete(@Nonnull final EventQueryRequest request) {
        try {
            mOpenHelper.getWritableDatabase().delete(TABLE_NAME,
                    Strings.emptyToNull(request.getSelection()), request.getSelectionArgs());
            return true;
        } catch (final SQLException e) {
            DLog.exceptionf(e, "EventManager: could not delete events for %s", request);
            return false;
        }
    }
}
