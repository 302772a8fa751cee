package com.amazon.avod.db;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nullable;

/**
 * The schema of one database table: its columns (name to SQL type), its indexes (name to indexed columns),
 * its constraints, and the rows to delete on clean-up.
 */
public interface DBTable {
    String getTableName();

    ImmutableMap<String, String> getColumns();

    ImmutableMap<String, String> getIndexes();

    ImmutableList<DBConstraint> getConstraints();

    /**
     * @return the WHERE clause that selects the rows to delete on clean-up, or null to keep all rows.
     */
    @Nullable
    String getCleanUpWhereClause();
}
