/*
 * Lazily builds a single SQLiteOpenHelper for a schema and hands the same one out on every get.
 * When the database file is first created, onCreate issues CREATE TABLE and CREATE INDEX
 * statements for each table the schema lists. When the stored version differs, onUpgrade passes
 * both versions to the upgrade manager. Nothing touches the database until a caller gets the
 * helper and opens it.
 */
package com.amazon.avod.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amazon.avod.upgrade.UpgradeManager;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Supplies the one open helper of a database, made on first use: it creates the schema's tables
 * and indexes, and hands a version change to the upgrade manager.
 */
public class DBOpenHelperSupplier implements Supplier<SQLiteOpenHelper> {
    private final Supplier<SQLiteOpenHelper> mOpenHelper;

    public DBOpenHelperSupplier(@Nonnull final Context context,
            @Nonnull final UpgradeManager<SQLiteDatabase> upgradeManager,
            @Nonnull final DBSchema schema) {
        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(upgradeManager, "upgradeManager");
        Preconditions.checkNotNull(schema, "schema");
        // Suppliers.memoize builds the helper once, on the first get, and returns that instance
        // afterwards. All callers therefore share one helper.
        mOpenHelper = Suppliers.memoize(() -> new SQLiteOpenHelper(context, schema.getDatabaseName(), null,
                schema.getDatabaseVersion()) {
            @Override
            public void onCreate(final SQLiteDatabase db) {
                for (final DBTable table : schema.getTables()) {
                    createTable(db, table);
                }
            }

            @Override
            public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
                upgradeManager.upgrade(db, oldVersion, newVersion);
            }
        });
    }

    /**
     * Builds SQL by concatenating the schema's names and types. Example: table t with columns {id:
     * INTEGER, name: TEXT} and index {byName: (name)} runs CREATE TABLE IF NOT EXISTS t (id
     * INTEGER, name TEXT), then CREATE INDEX IF NOT EXISTS t_byName ON t (name).
     */
    private static void createTable(@Nonnull final SQLiteDatabase db, @Nonnull final DBTable table) {
        final List<String> columns = Lists.newArrayList();
        for (final Map.Entry<String, String> column : table.getColumns().entrySet()) {
            columns.add(column.getKey() + " " + column.getValue());
        }
        db.execSQL(String.format(Locale.US, "CREATE TABLE IF NOT EXISTS %s (%s)",
                table.getTableName(), Joiner.on(", ").join(columns)));
        for (final Map.Entry<String, String> index : table.getIndexes().entrySet()) {
            db.execSQL(String.format(Locale.US, "CREATE INDEX IF NOT EXISTS %s_%s ON %s %s",
                    table.getTableName(), index.getKey(), table.getTableName(), index.getValue()));
        }
    }

    @Override
    public SQLiteOpenHelper get() {
        return mOpenHelper.get();
    }
}
