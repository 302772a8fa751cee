package com.amazon.avod.media.events.dao;

import com.amazon.avod.db.DBConstraint;
import com.amazon.avod.db.DBTable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/**
 * This class is responsible for constructing the table definition of the table holding the MediaEvent objects.
 */
public class MediaEventTable implements DBTable {

    /**
     * The Media Event objects table name.
     */
    private static final String TABLE_NAME = "mediaEvent";

    /**
     * The unique sequence number assigned to the record when it is peristed.
     */
    static final String SEQUENCE = "sequence";

    /**
     * The app instance id associated with the report.
     */
    static final String APP_INSTANCE_ID = "appInstanceId";

    /**
     * The event timestamp.
     */
    static final String TIMESTAMP = "timestamp";

    /**
     * The event type.
     */
    static final String TYPE = "type";

    /**
     * The serialized event.
     */
    static final String PAYLOAD = "payload";

    /**
     * The set of columns models by the corresponding table.
     */
    private final ImmutableMap<String, String> mColumns = ImmutableMap.<String, String>builder()
            .put(SEQUENCE, "INTEGER NOT NULL")
            .put(APP_INSTANCE_ID, "TEXT")
            .put(TIMESTAMP, "INTEGER NOT NULL")
            .put(TYPE, "TEXT NOT NULL")
            .put(PAYLOAD, "TEXT NOT NULL")
            .build();

    /**
     * The tables indexes with their attached columns.
     */
    private final ImmutableMap<String, String> mIndexes = ImmutableMap.<String, String>builder()
            .put(SEQUENCE, "(sequence)")
            .put(APP_INSTANCE_ID, "(appInstanceId)")
            .put(TIMESTAMP, "(timestamp)")
            .build();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Only appInstanceId may be null. An insert that omits sequence, timestamp, type or payload
     * fails the NOT NULL checks.
     */
    @Override
    public ImmutableMap<String, String> getColumns() {
        return mColumns;
    }

    /**
     * Each key is a column name and each value is the parenthesised column list for its index.
     * Type and payload are not indexed, so filtering on them scans the table.
     */
    @Override
    public ImmutableMap<String, String> getIndexes() {
        return mIndexes;
    }

    /**
     * No constraints are declared, so the schema itself does not keep sequence unique. Whatever
     * writes the rows must assign distinct values.
     */
    @Override
    public ImmutableList<DBConstraint> getConstraints() {
        return ImmutableList.of();
    }

    @Override
    public String getCleanUpWhereClause() {
        return null;
    }
}
