/*
 * Keeps DRM license records and the owners linked to them in two SQLite tables: "drm_table",
 * looked up by asin, and "drm_owner_table", which pairs an asin with an owner_id. Every public
 * method gets a database from the supplier built in the constructor and runs one query or delete.
 * Each catches SQLiteException and only logs it, so callers see a failure only as an empty set,
 * null, zero or a call that does nothing. Writes go through insertValues with replace-on-conflict,
 * and reads turn drm_table rows into DrmContentRecord via createRecordFromCursor. recordOwner
 * links an owner only after a license row for that asin exists, so licenses must be recorded
 * before their owners.
 */
package com.amazon.avod.drm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.amazon.avod.db.DBOpenHelperSupplier;
import com.amazon.avod.drm.playready.PlayReadyContentIdentifier;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * A {@link DrmContentRegistry} implementation dependent on sqlite
 */
@Deprecated
public class AndroidDrmContentRegistry implements DrmContentRegistry {

    /**
     * Columns read for full license rows. createRecordFromCursor looks each one up by name, so
     * their order here does not affect parsing, but each name must exist in drm_table or the query
     * throws SQLiteException.
     */
    private static final String[] CONTENT_TABLE_COLUMNS = { "asin", "drm_id", "type", "expiry", "view_hours" };
    /**
     * Projection for owner lookups. getAllOwnersForAsin reads only owner_id from it by name, and
     * ownerRecordExists uses only the row count.
     */
    private static final String[] OWNER_TABLE_COLUMNS = { "asin", "owner_id" };

    // Supplier for creating a DB helper
    private final DBOpenHelperSupplier mDBOpenHelperSupplier;

    @Inject
    public AndroidDrmContentRegistry(final Context applicationContext) {
        // The supplier is built once per registry instance and pairs the database definition with
        // its upgrade manager. Each method asks it for a readable or writable database on every
        // call instead of holding a database open in a field.
        mDBOpenHelperSupplier =
                new DBOpenHelperSupplier(applicationContext, new DrmContentDatabaseUpgradeManager(), new DrmContentDatabase());
    }

    /**
     * Records the license for a given ASIN in the DRM content registry.
     *
     * @param asin ASIN of the content item
     * @param drmId DRM asset identifier
     * @param drmRights Rights for this license
     */
    @Override
    public void recordLicense(final String asin, final String drmId, final DrmContentRights drmRights) {
        DLog.logf("Adding a new entry for ASIN %s with KID %s: %s", asin, drmId, drmRights);
        // Converting first means a null asin, drmId or drmRights throws NullPointerException from
        // Preconditions before any database work starts.
        final ContentValues contentValues = getContentValuesForDrmTable(asin, drmId, drmRights);
        // insertValues uses replace-on-conflict, so a second license for a key the table holds
        // unique replaces the old row instead of failing. Any error is only logged.
        insertValues("drm_table", contentValues);
    }

    @Override
    public void recordOwner(final String asin, final String ownerId) {
        DLog.logf("Adding a new owner entry for ASIN %s ", asin);
        //Don't try to record the owner if we don't yet have a record for this title
        //Also don't try to record if we already have a record
        if (!ownerRecordExists(asin, ownerId) && getLicenseRecord(asin) != null) {
            final ContentValues contentValues = getContentValuesForOwnerTable(asin, ownerId);
            insertValues("drm_owner_table", contentValues);
        }
    }

    /**
     * Writes a content registry record into the main database, using the supplied ContentValues.  This method handles
     * collisions for its own defined records.
     */
    private void insertValues(@Nonnull final String tableName, @Nonnull final ContentValues contentValues) {
        // Nothing propagates: a negative insertion id (SQLite reports -1 on error) and any
        // SQLiteException are both only logged, so the caller cannot tell whether the row was
        // written.
        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
            // CONFLICT_REPLACE deletes any existing row that breaks a unique or primary-key
            // constraint and then inserts the new values, so repeated calls overwrite the row
            // instead of raising an error.
            final long insertionId = db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            if (insertionId < 0) {
                DLog.errorf("Failed to add/update entry for Table %s in DRM database", tableName);
            }
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Creating a DRM license record table: %s", tableName);
        }
    }

    /**
     * Attempts to remove all references to an asin in the DRM Content Registry.
     *
     * @param asin ASIN of the content item
     * @return True if the ASIN was removed.
     */
    private boolean removeLicense(@Nonnull final String asin) {
        // An asin with no license row counts as already removed, and the method returns true at
        // once. getLicenseRecord also returns null when its read fails, and that path returns true
        // as well.
        if (getLicenseRecord(asin) == null) {
            return true;
        }

        // Starting at zero means a caught SQLiteException leaves the method returning false.
        int entriesDeleted = 0;
        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
            entriesDeleted = db.delete(
                    "drm_table",
                    "asin=?",
                    new String[]{ asin });

            // Exactly one deleted row is the only case that returns true. A count above one is
            // logged as an error and returns false, even though all matching rows were deleted.
            if (entriesDeleted == 1) {
                DLog.logf("Removed entry for %s from DRM database (DrmContentTable)", asin);
            } else if (entriesDeleted == 0) {
                DLog.devf("No record found for %s in DRM database (DrmContentTable)", asin);
            } else {
                DLog.errorf("Dropping record for %s from DRM database (DrmContentTable): SQLiteDatabase.delete() returned %s", asin, entriesDeleted);
            }
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Removing the DRM license record for: %s", asin);
        }

        return entriesDeleted == 1;
    }

    /**
     * Reports whether one exact asin and owner_id pair is stored. recordOwner uses it to avoid
     * inserting a duplicate pair.
     */
    private boolean ownerRecordExists(@Nonnull final String asin, @Nonnull final String ownerId) {
        Cursor c = null;

        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getReadableDatabase();
            c = db.query(
                "drm_owner_table",
                OWNER_TABLE_COLUMNS,
                "asin=? AND owner_id=?",
                new String[]{ asin, ownerId },
                null, null, null );

            // Zero matches returns false and one match returns true. More than one logs an error,
            // breaks out of the switch and reaches the final return true, so duplicates still
            // count as existing. A SQLiteException returns false. The finally block closes the
            // cursor on every path, including the early returns.
            final int numberOfMatches = c.getCount();
            switch (numberOfMatches) {
                case 0:
                    return false;
                case 1:
                    return true;
                default:
                    // Unexpected multiple results
                    DLog.errorf("This should not happen, DRM database query returned %s results (expected 0 or 1)", numberOfMatches);
                    break;
            }
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Reading the DRM license record for: %s", asin);
            return false;
        } finally {
            if ( c != null ) {
                c.close();
            }
        }
        return true;
    }

    /**
     * Removes all references to an asin and associated owner in the DRM Content Registry.
     *
     * @param ownerId The owner id
     * @param asin ASIN of the content item
     * @return True if an association found and removed
     */
    private boolean removeOwner(@Nonnull final String ownerId, @Nonnull final String asin) {
        // A missing pair counts as already removed and returns true before any delete runs.
        // ownerRecordExists returns false on a read error, so that case returns true too.
        if (!ownerRecordExists(asin, ownerId)) {
            return true;
        }

        // Zero survives an exception and gives false. Only exactly one deleted row returns true,
        // so duplicated pairs return false even though the delete removed them all.
        int entriesDeleted = 0;
        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
            entriesDeleted = db.delete(
                    "drm_owner_table",
                    "asin=? AND owner_id=?",
                    new String[]{ asin, ownerId }
            );

            if (entriesDeleted == 1) {
                DLog.logf("Removed entry for asin: %s, from DRM database (DrmOwnerTable)", asin);
            } else if (entriesDeleted == 0) {
                DLog.logf("No record found for asin: %s, in DRM database (DrmOwnerTable)", asin);
            } else {
                DLog.errorf("Dropping record for asin: %s from DRM database (DrmOwnerTable): SQLiteDatabase.delete() returned %s", asin, entriesDeleted);
            }
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Removing a DRM owner record for asin: %s", asin);
        }

        return entriesDeleted == 1;
    }

    /**
     * Returns all ownerIds for a given ASIN.
     *
     * @return Set of owner ids recorded for the ASIN
     */
    @Override
    public Set<String> getAllOwnersForAsin(@Nonnull final String asin) {
        // A new set is built on each call, so repeated owner_id values collapse into one entry.
        final Set<String> ownerIdSet = new HashSet<String>();
        Cursor c = null;
        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getReadableDatabase();

            c = db.query(
                    "drm_owner_table", OWNER_TABLE_COLUMNS, "asin=?", new String[]{ asin }, null, null, null);

            // An empty result returns the empty set early; the finally block still closes the
            // cursor.
            if (c.getCount() == 0) {
                DLog.logf("No owners found for asin %s.", asin);
                return ownerIdSet;
            }

            // The cursor starts before the first row, so moveToNext both advances it and ends the
            // loop after the last row. A read error partway through returns whatever was collected
            // so far.
            while (c.moveToNext()) {
                ownerIdSet.add(c.getString(c.getColumnIndex("owner_id")));
            }
        } catch (final SQLiteException e) {
            DLog.exceptionf(e, "Could not open readable database");
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return ownerIdSet;
    }

    @Override
    public long getRecordCount() {
        // Zero is returned both for an empty table and when opening or counting fails, and callers
        // cannot tell the two apart.
        long recordCount = 0;
        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getReadableDatabase();
            // queryNumEntries runs a COUNT(*) over the whole table and needs no cursor to be
            // closed here.
            recordCount = DatabaseUtils.queryNumEntries(db, "drm_table");
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Reading the DRM license record count");
        }

        return recordCount;
    }

    @Override
    public DrmContentRecord getLicenseRecord(final String asin) {
        // A null or empty asin throws IllegalArgumentException before the database is touched.
        // getLicenseRights and recordOwner inherit this rule because they call this method.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(asin), "Bad ASIN argument");
        Cursor c = null;

        try {
            SQLiteDatabase db = mDBOpenHelperSupplier.get().getReadableDatabase();
            c = db.query(
                    "drm_table",
                    CONTENT_TABLE_COLUMNS,
                    "asin=?",
                    new String[]{ asin },
                    null, null, null );

            // Only a single match yields a record. Zero rows, several rows or a read error all
            // fall through to the final null, so null does not tell "absent" from "ambiguous" or
            // "failed".
            final int numberOfMatches = c.getCount();
            switch (numberOfMatches) {
                case 1:
                    // The cursor starts before the first row; this moves it onto the only row so
                    // createRecordFromCursor can read it.
                    c.moveToNext();
                    return createRecordFromCursor(c);
                case 0:
                    DLog.devf("No record found for %s in DRM database", asin);
                    break;
                default:
                    // Unexpected multiple results
                    DLog.errorf("DRM database query returned %s results (expected 0 or 1)", numberOfMatches);
            }
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Reading the DRM license record for: %s", asin);
        }
        finally {
            // finally runs after the return expression has been evaluated, so the record has
            // already been copied out of the cursor when it closes.
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    @Override
    public List<DrmContentRecord> getAllRecords() {
        // A LinkedList keeps rows in cursor order. The query has no ORDER BY, so that order is
        // whatever SQLite returns.
        final List<DrmContentRecord> recordList = new LinkedList<DrmContentRecord>();

        Cursor c = null;
        try {
            SQLiteDatabase db = mDBOpenHelperSupplier.get().getReadableDatabase();
            c = db.query(
                    "drm_table",
                    CONTENT_TABLE_COLUMNS,
                    null, null, null, null, null );

            if (c.getCount() == 0) {
                // Content registry is empty
                DLog.devf("Content registry is empty");
                return recordList;
            }

            while (c.moveToNext()) {
                // One record per row. If an exception is thrown partway through, the records read
                // before it are still returned.
                recordList.add(createRecordFromCursor(c));
            }
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Reading all DRM license records");
        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return recordList;
    }

    @Override
    public DrmContentRights getLicenseRights(final String asin) {
        // A null result covers an absent, duplicated or unreadable row alike. A null or empty asin
        // throws in getLicenseRecord.
        final DrmContentRecord record = getLicenseRecord(asin);

        return record == null ? null : record.getRights();
    }

    @Override
    public String getDrmAssetIdentifier(final String asin) {
        // Looks up drm_id where asin matches. The null default comes back for zero rows, several
        // rows or a read error, and getStringValue throws IllegalArgumentException for a null or
        // empty asin.
        final String drmId = getStringValue("asin", asin, "drm_id", null);

        if (drmId != null) {
            DLog.devf("Found DrmAssetId for ASIN %s in database", asin);
        }

        return drmId;
    }

    @Override
    public Set<String> getRegisteredASINs() {
        // The set collapses repeated asins; after a read error it is empty or holds only what was
        // read before the error.
        final Set<String> asinSet = new HashSet<String>();
        final String[] asinTableColumn = { "asin" };
        Cursor c = null;

        try {
            SQLiteDatabase db = mDBOpenHelperSupplier.get().getReadableDatabase();
            c = db.query(
                    "drm_table",
                    asinTableColumn,
                    null, null, null, null, null );

            if (c.getCount() == 0) {
                // Content registry is empty
                DLog.logf("Content registry is empty.");
                return asinSet;
            }

            while (c.moveToNext()) {
                asinSet.add(c.getString(c.getColumnIndex("asin")));
            }
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Could not open readable database");
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return asinSet;
    }

    @Override
    public Set<String> getAllOwners() {
        // Distinct owner ids across all asins, so an owner linked to several titles appears once.
        final Set<String> recordList = new HashSet<String>();
        String[] drmOwnerTableColumn = {"owner_id"};

        Cursor c = null;
        try {
            SQLiteDatabase db = mDBOpenHelperSupplier.get().getReadableDatabase();
            c = db.query("drm_owner_table",
                    drmOwnerTableColumn,
                    null, null, null, null, null);

            if (c.getCount() == 0) {
                // content owner registry is empty
                DLog.logf("Owner Table is empty.");
                return recordList;
            }

            while (c.moveToNext()) {
                recordList.add(c.getString(c.getColumnIndex("owner_id")));
            }

        } catch (final SQLiteException e) {
            DLog.exceptionf(e, "Could not open readable database");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recordList;
    }

    @Override
    public void removeExpiredEntries() {
        DLog.logf("Removing expired license records from the DRM content registry");

        // Expiry is stored in seconds, so the clock is converted first: 1700000000123 ms becomes
        // "1700000000".
        final String expiryTimeNow = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        // Builds a clause of the form "type != '<ETERNAL toString text>' AND expiry < 1700000000".
        // Rows whose type equals that text are kept whatever their expiry. Every other row with an
        // expiry second before now is deleted. Both values are formatted into the SQL text instead
        // of being bound. Owner rows for the deleted asins are left in drm_owner_table.
        final String whereClause = String.format(
                Locale.US, "%s != '%s' AND %s < %s", "type", DrmStoredRights.LicenseType.ETERNAL.toString(), "expiry", expiryTimeNow);

        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
            final int deletedEntries = db.delete("drm_table", whereClause, null);
            if (deletedEntries != 0) {
                DLog.logf("Removed %s expired license record[s] from the DRM content registry", deletedEntries);
            }
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Could not open writable database");
        }
    }

    @Override
    public void removeAllEntries() {
        DLog.logf("Removing all license records from the DRM content registry");

        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();

            // Passing "1" as the where clause deletes every row and makes delete return the number
            // removed. Both deletes share one try, so if the first throws, the owner table is not
            // cleared.
            final int deletedRecords = db.delete("drm_table", "1", null);
            final int deletedOwnerRecords = db.delete("drm_owner_table", "1", null);

            if (deletedRecords != 0) {
                DLog.logf("Removed %s license record[s] from DRM content registry", deletedRecords);
            }

            if (deletedOwnerRecords != 0) {
                DLog.logf("Removed %s owner record[s] from DRM content registry", deletedOwnerRecords);
            }
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Could not open writable database");
        }
    }

    @Override
    public void removeOwnerEntries(@Nonnull final String customerId) {
        // A null customerId throws NullPointerException. An id with no rows deletes nothing and
        // logs a count of 0.
        Preconditions.checkNotNull(customerId, "ownerId");

        // Produces "owner_id = ?"; the id itself is bound as an argument, not formatted into the
        // SQL.
        final String whereClause = String.format(Locale.US, "%s = ?", "owner_id");

        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
            final int deletedRecords = db.delete("drm_owner_table", whereClause, new String[] { customerId });
            DLog.logf("Removed %s record[s] from DrmOwnerTable", deletedRecords);
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Could not open writable database");
        }
    }

    @Override
    public void removeLicenseRecords(@Nonnull final ImmutableList<String> asinsToBeDeleted) {
        Preconditions.checkNotNull(asinsToBeDeleted, "asinsToBeDeleted");

        // An empty list returns early, which also avoids building an "asin IN ()" clause.
        if (asinsToBeDeleted.isEmpty()) {
            return;
        }
        DLog.logf("Removing license records for asins %s from DrmContentTable", asinsToBeDeleted);

        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
            // The IN list is made of escaped literals from toQuotedInList instead of bound
            // arguments. Only drm_table rows are deleted; owner rows for these asins stay.
            db.delete("drm_table", String.format(Locale.US, "%s IN (%s)", "asin", toQuotedInList(asinsToBeDeleted)), null);
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Could not open writable database");
        }
    }

    @Override
    public ImmutableList<PlayReadyContentIdentifier> getContentExclusivelyLicensedBy(@Nonnull final String customerId) {
        Preconditions.checkNotNull(customerId, "CustomerId");

        // The inner select collects every asin that has at least one owner other than customerId,
        // and the outer select keeps owner rows whose asin is not in that set. For example, if A
        // is owned by c1 and c2 and B only by c1, then for c1 the inner set is {A} and only B
        // comes back. An asin with no owner rows is never returned, because the outer query reads
        // drm_owner_table.
        final String rawQuery = String.format(
                Locale.US,
                "SELECT %s FROM %s WHERE %s NOT IN (SELECT %s FROM %s WHERE %s != ?)",
                "asin",
                "drm_owner_table",
                "asin",
                "asin",
                "drm_owner_table",
                "owner_id"
                );

        Cursor c = null;
        final ImmutableList.Builder<String> exclusiveTitleListBuilder = ImmutableList.builder();

        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
            c = db.rawQuery(rawQuery, new String[] { customerId } );

            // Each matching owner row adds its asin, so a duplicated pair would add that asin
            // twice. recordOwner's existence check avoids creating such pairs.
            while (c.moveToNext()) {
                exclusiveTitleListBuilder.add(c.getString(c.getColumnIndex("asin")));
            }
        } catch (final SQLiteException e) {
            DLog.exceptionf(e, "Could not open writable database");
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // A second query on drm_table turns the asins into identifiers. If the first query failed,
        // the list passed on holds only what was read before the error, possibly nothing.
        return getPlayreadyContentIdentifierList(exclusiveTitleListBuilder.build());
    }

    private ImmutableList<PlayReadyContentIdentifier> getPlayreadyContentIdentifierList(final ImmutableList<String> exclusiveTitleList) {
        final ImmutableList.Builder<PlayReadyContentIdentifier> identifierListBuilder = ImmutableList.builder();

        Cursor cursor = null;
        // An empty title list skips the query, which avoids an "asin IN ()" clause, and yields an
        // empty list.
        if (!exclusiveTitleList.isEmpty()) {
            try {
                SQLiteDatabase db = mDBOpenHelperSupplier.get().getWritableDatabase();
                cursor = db.query(
                        "drm_table",
                        new String[] { "drm_id", "asin" },
                        String.format(Locale.US, "%s IN (%s)", "asin", toQuotedInList(exclusiveTitleList)),
                        null, null, null, null);

                // Only asins that still have a drm_table row produce an identifier. Asins with
                // owner rows but no license row drop out with no log, and output follows cursor
                // order, not input order.
                while (cursor.moveToNext()) {
                    identifierListBuilder.add(PlayReadyContentIdentifier.createUsingTitleIdAndDrmAssetId(
                            cursor.getString(cursor.getColumnIndex("asin")),
                            cursor.getString(cursor.getColumnIndex("drm_id"))));
                }
            } catch (final SQLiteException exception) {
                DLog.exceptionf(exception, "Could not open writable database");
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return identifierListBuilder.build();
    }

    /**
     * Joins the ASINs as escaped SQL string literals for use in an IN clause.
     */
    private static String toQuotedInList(final ImmutableList<String> asins) {
        // sqlEscapeString wraps each value in single quotes and doubles any quote inside it, so
        // ["A1", "B'2"] becomes "'A1', 'B''2'". An empty list would yield an empty string, so both
        // callers check for emptiness first.
        final List<String> quotedAsins = new LinkedList<String>();
        for (final String asin : asins) {
            quotedAsins.add(DatabaseUtils.sqlEscapeString(asin));
        }
        return TextUtils.join(", ", quotedAsins);
    }

    /**
     * Creates a record from information in a database cursor.
     */
    private DrmContentRecord createRecordFromCursor(final Cursor c) {
        // The cursor must sit on a row that projects all five columns. Expiry is read in seconds,
        // the unit getContentValuesForDrmTable writes and removeExpiredEntries compares against.
        final String asin = c.getString(c.getColumnIndex("asin"));
        final String drmAssetId = c.getString(c.getColumnIndex("drm_id"));
        final String type = c.getString(c.getColumnIndex("type"));
        final long expiryTimeSeconds = c.getLong(c.getColumnIndex("expiry"));
        final long viewingHours = c.getLong(c.getColumnIndex("view_hours"));
        return new DrmContentRecord(asin, drmAssetId, type, expiryTimeSeconds, viewingHours);
    }

    /**
     * Gets an integer value from the database.
     *
     * @param keyColumn Name of the unique key column for the value.
     * @param keyValue Value which the key column must match for unique identification.
     * @param valueColumn Name of the value column.
     * @param defaultValue Value returned if no valid integer value to return.
     * @return Value stored in the database entry with keyColumn = keyValue and valueColumn = value.
     */
    private int getIntegerValue(final String keyColumn, final String keyValue, final String valueColumn, final int defaultValue) {
        // A null or empty keyValue throws IllegalArgumentException, with keyColumn named in the
        // message. The extractor reads the single projected column with getInt.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(keyValue), "Bad %s argument: \"%s\"", keyColumn, keyValue);
        final Extractor<Integer> extractor = new Extractor<Integer>() {

            @Override
            public Integer get(final Cursor fromCursor, final int columnIndex) {
                return fromCursor.getInt(columnIndex);
            }

        };
        return getGenericValue(keyColumn, keyValue, valueColumn, defaultValue, extractor);
    }

    /**
     * Gets an string value from the database.
     *
     * @param keyColumn Name of the unique key column for the value.
     * @param keyValue Value which the key column must match for unique identification.
     * @param valueColumn Name of the value column.
     * @param defaultValue Value returned if no valid string value to return.
     * @return Value stored in the database entry with keyColumn = keyValue and valueColumn = value.
     */
    private String getStringValue(final String keyColumn, final String keyValue, final String valueColumn, final String defaultValue) {
        // Same key check as the integer variant. The anonymous extractor only chooses the cursor
        // getter; getGenericValue does the query, the row-count check and closing the cursor.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(keyValue), "Bad %s argument: \"%s\"", keyColumn, keyValue);
        final Extractor<String> extractor = new Extractor<String>() {

            @Override
            public String get(final Cursor fromCursor, final int columnIndex) {
                return fromCursor.getString(columnIndex);
            }

        };
        return getGenericValue(keyColumn, keyValue, valueColumn, defaultValue, extractor);
    }

    /**
     * Callback that reads one typed value from the cursor's current row at a given column index,
     * so getGenericValue does not depend on the value's type.
     */
    private interface Extractor<T> {

        T get(Cursor fromCursor, int columnIndex);

    }

    /**
     * keyColumn is concatenated into the selection, so it must be a column name supplied by this
     * class; keyValue is bound as an argument. Only valueColumn is projected.
     */
    private <T> T getGenericValue(final String keyColumn, final String keyValue, final String valueColumn, final T defaultValue,
            final Extractor<T> extractor) {
        T returnValue = defaultValue;
        Cursor c = null;
        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getReadableDatabase();
            c = db.query(
                    "drm_table",
                    new String[] { valueColumn },
                    keyColumn + "=?",
                    new String[] { keyValue },
                    null, null, null);

            // The index is looked up once from the projection, before the cursor is moved.
            final int valueColumnIndex = c.getColumnIndex(valueColumn);

            // Zero rows keep the default, and one row is moved onto and extracted. Two or more
            // rows are logged and also keep the default, as does a read error. For example,
            // getStringValue("asin", "X", "drm_id", null) with two rows for X returns null.
            final int n = c.getCount();
            switch (n) {
                case 0:
                    // Empty set - return default value
                    break;
                case 1:
                    c.moveToNext();
                    returnValue = extractor.get(c, valueColumnIndex);
                    break;
                default:
                    // Unexpected multiple results - log an error
                    DLog.errorf("DRM database query for \"%s=%s\" returned %s results (expected 0 or 1)", keyColumn, keyValue, n);
                    break;
            }
        } catch (final SQLiteException e) {
            DLog.exceptionf(e, "Could not open readable database");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return returnValue;
    }

    private static ContentValues getContentValuesForDrmTable(final String asin, final String drmAssetIdentifier, final DrmContentRights drmRights) {
        // Null arguments throw NullPointerException before any values are built.
        Preconditions.checkNotNull(asin, "asin");
        Preconditions.checkNotNull(drmAssetIdentifier, "drmAssetId");
        Preconditions.checkNotNull(drmRights, "drmRights");

        final ContentValues contentValues = new ContentValues();
        contentValues.put("asin", asin);
        contentValues.put("drm_id", drmAssetIdentifier);
        // The type is stored as the license type's getDBName text and expiry as seconds. Each key
        // matches a name in CONTENT_TABLE_COLUMNS, so createRecordFromCursor can read the row
        // back.
        contentValues.put("type", drmRights.getLicenseType().getDBName());
        contentValues.put("expiry", drmRights.getExpiryTimeInSeconds());
        contentValues.put("view_hours", drmRights.getViewingHours());

        return contentValues;
    }

    private ContentValues getContentValuesForOwnerTable(final String asin, final String customerId) {
        // Null arguments throw NullPointerException. The keys match OWNER_TABLE_COLUMNS, which
        // ownerRecordExists and getAllOwnersForAsin query by.
        Preconditions.checkNotNull(asin, "asin");
        Preconditions.checkNotNull(customerId, "ownerId");

        final ContentValues contentValues = new ContentValues();
        contentValues.put("asin", asin);
        contentValues.put("owner_id", customerId);

        return contentValues;
    }

    /**
     * Logs a dump of all license records in the registry.  Used for debugging purposes.
     */
    private void dumpRegistry() {
        Cursor c = null;

        try {
            final SQLiteDatabase db = mDBOpenHelperSupplier.get().getReadableDatabase();
            // A null projection returns every column, which includes the five that
            // createRecordFromCursor reads.
            c = db.query("drm_table", null, null, null,
                    null, null, null);

            if (c.getCount() == 0) {
                // Content registry is empty
                DLog.devf("DRM database is empty");
                return;
            }

            DLog.devf("DRM DATABASE DUMP");
            // Records are numbered from 0 in the log, in cursor order.
            int recordCount = 0;
            while (c.moveToNext()) {
                DrmContentRecord record = createRecordFromCursor(c);
                DLog.devf("Record %s: %s", recordCount, record);
                ++recordCount;
            }
        } catch (final SQLiteException exception) {
            DLog.exceptionf(exception, "Dumping DRM license database");
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

}
