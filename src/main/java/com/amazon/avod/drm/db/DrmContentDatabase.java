/*
 * Describes the DRM content database to DBOpenHelperSupplier: a fixed file name, version 1, and
 * two tables built from inline column maps. Neither table has indexes, constraints or a clean-up
 * clause.
 */
package com.amazon.avod.drm.db;

import com.amazon.avod.db.DBConstraint;
import com.amazon.avod.db.DBSchema;
import com.amazon.avod.db.DBTable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The schema of the DRM content registry: the license table (one row per title) and the owner
 * table (the customers who own each title).
 */
class DrmContentDatabase implements DBSchema {
    private static final String DATABASE_NAME = "drmContent.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which hands the change to the upgrade
     * manager. The table definitions below apply only when a database is first created.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * asin is UNIQUE in drm_table, so there is one license row per title. drm_owner_table has no
     * uniqueness constraint, so a title can have many owner rows. expiry and view_hours are
     * INTEGER columns.
     */
    private final ImmutableList<DBTable> mTables = ImmutableList.of(
            new Table("drm_table", ImmutableMap.of(
                    "asin", "TEXT NOT NULL UNIQUE",
                    "drm_id", "TEXT NOT NULL",
                    "type", "TEXT NOT NULL",
                    "expiry", "INTEGER NOT NULL",
                    "view_hours", "INTEGER NOT NULL")),
            new Table("drm_owner_table", ImmutableMap.of(
                    "asin", "TEXT NOT NULL",
                    "owner_id", "TEXT NOT NULL")));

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

    /**
     * Minimal DBTable whose indexes and constraints are always empty. Its clean-up clause is null,
     * so clean-up deletes none of its rows.
     */
    private static final class Table implements DBTable {
        private final String mTableName;
        private final ImmutableMap<String, String> mColumns;

        Table(@Nonnull final String tableName, @Nonnull final ImmutableMap<String, String> columns) {
            mTableName = tableName;
            mColumns = columns;
        }

        @Override
        public String getTableName() {
            return mTableName;
        }

        @Override
        public ImmutableMap<String, String> getColumns() {
            return mColumns;
        }

        @Override
        public ImmutableMap<String, String> getIndexes() {
            return ImmutableMap.of();
        }

        @Override
        public ImmutableList<DBConstraint> getConstraints() {
            return ImmutableList.of();
        }

        @Nullable
        @Override
        public String getCleanUpWhereClause() {
            return null;
        }
    }
}
