package com.amazon.avod.events;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A query against the event table: its selection with the arguments, its sort order and its
 * limit, in the forms SQLite's query takes them.
 */
public interface EventQueryRequest {
    String getSelection();

    String[] getSelectionArgs();

    @Nullable
    String getSortOrder();

    @Nullable
    String getLimit();

    /**
     * How a column is matched against a value. A null value matches only rows where the column is
     * null, and takes no selection argument.
     */
    enum MatchType {
        EQUALS("="),
        GREATER(">");

        private final String mOperator;

        MatchType(@Nonnull final String operator) {
            mOperator = operator;
        }

        @Nonnull
        public String createSelection(@Nonnull final String column, @Nullable final String match) {
            if (match == null) {
                return String.format(Locale.US, "%s IS NULL", column);
            }
            return String.format(Locale.US, "%s %s ?", column, mOperator);
        }
    }
}
