package com.amazon.avod.db;

/**
 * A table constraint of a {@link DBTable}.
 */
public interface DBConstraint {
}
