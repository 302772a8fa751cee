package com.amazon.avod.db;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * The schema of one SQLite database: its file name, its version and its tables.
 */
public interface DBSchema {
    @Nonnull
    String getDatabaseName();

    int getDatabaseVersion();

    @Nonnull
    ImmutableList<DBTable> getTables();
}
