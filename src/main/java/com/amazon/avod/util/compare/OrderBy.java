package com.amazon.avod.util.compare;

import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * One ordering term of a query: a column and a direction. Its string form is the SQL term, for
 * example "_id ASC".
 */
public class OrderBy {
    private final String mColumn;
    private final Direction mDirection;

    public OrderBy(@Nonnull final String column, @Nonnull final Direction direction) {
        mColumn = Preconditions.checkNotNull(column, "column");
        mDirection = Preconditions.checkNotNull(direction, "direction");
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s %s", mColumn, mDirection.name());
    }

    /**
     * The direction of an ordering, named as SQL names it.
     */
    public enum Direction {
        ASC,
        DESC
    }
}
