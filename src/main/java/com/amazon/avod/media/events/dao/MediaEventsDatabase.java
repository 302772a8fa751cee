/*
 * Describes the media events store as a DBSchema: the file name, schema version 1 and a fixed list
 * of two tables, events first and then reports. One shared instance is built lazily, on the first
 * getInstance call, through the holder class.
 */
package com.amazon.avod.media.events.dao;

import com.amazon.avod.db.DBSchema;
import com.amazon.avod.db.DBTable;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * The database of the media events waiting to be reported and of the reports waiting to be sent.
 */
public class MediaEventsDatabase implements DBSchema {
    private static final String DATABASE_NAME = "mediaEvents.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Built once per instance; getTables returns this same immutable list on every call.
     */
    private final ImmutableList<DBTable> mTables = ImmutableList.of(new MediaEventTable(), new MediaReportTable());

    MediaEventsDatabase() {
    }

    @Nonnull
    public static MediaEventsDatabase getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Nonnull
    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Nonnull
    @Override
    public ImmutableList<DBTable> getTables() {
        return mTables;
    }

    private static final class SingletonHolder {
        private static final MediaEventsDatabase INSTANCE = new MediaEventsDatabase();
    }
}
