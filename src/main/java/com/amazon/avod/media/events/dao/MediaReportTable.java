package com.amazon.avod.media.events.dao;

import android.database.sqlite.SQLiteDatabase;

import com.amazon.avod.db.DBConstraint;
import com.amazon.avod.db.DBTable;
import com.amazon.avod.upgrade.SequentialUpgradeManager;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/**
 * This class is responsible for constructing the table definition of the table holding the MediaReport objects.
 */
public class MediaReportTable implements DBTable {

    /**
     * The Media Report objects table name.
     */
    private static final String TABLE_NAME = "mediaReport";

    /**
     * The id associated with the record.
     */
    static final String ID = "id";

    /**
     * The app instance id associated with the report.
     */
    static final String APP_INSTANCE_ID = "appInstanceId";

    /**
     * The media report payload.
     */
    static final String PAYLOAD = "payload";

    /**
     * The set of columns models by the corresponding table.
     */
    private final ImmutableMap<String, String> mColumns =
            ImmutableMap.<String, String>builder()
                    .put(ID, "INTEGER PRIMARY KEY AUTOINCREMENT")
                    .put(APP_INSTANCE_ID, "TEXT")
                    .put(PAYLOAD, "TEXT NOT NULL")
                    .build();

    /**
     * The tables indexes with their attached columns.
     */
    private final ImmutableMap<String, String> mIndexes = ImmutableMap.<String, String>builder()
            .put(ID, "(id)")
            .build();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * In SQLite, id as INTEGER PRIMARY KEY AUTOINCREMENT is the rowid. Values are never reused
     * after deletes, so ordering by id gives insertion order, and inserts should leave id unset.
     */
    @Override
    public ImmutableMap<String, String> getColumns() {
        return mColumns;
    }

    /**
     * The key is the column name and the value is the parenthesised column list used to build the
     * index.
     */
    @Override
    public ImmutableMap<String, String> getIndexes() {
        return mIndexes;
    }

    /**
     * No table-level constraints exist. The only key is the primary key declared inline on id.
     */
    @Override
    public ImmutableList<DBConstraint> getConstraints() {
        return ImmutableList.of();
    }

    @Override
    public String getCleanUpWhereClause() {
        return null;
    }

    /**
     * Upgrade manager for the media report table.
     */
    static class MediaReportUpgradeManager extends SequentialUpgradeManager<SQLiteDatabase> {
    }
}
