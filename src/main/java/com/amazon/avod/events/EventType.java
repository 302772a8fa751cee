package com.amazon.avod.events;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The kind of an event, known by its name. The name is what the event table stores, so two types
 * of the same name are equal.
 */
public class EventType {
    private final String mName;

    public EventType(@Nonnull final String name) {
        mName = Preconditions.checkNotNull(name, "name");
    }

    @Nonnull
    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof EventType && mName.equals(((EventType) other).mName);
    }

    @Override
    public int hashCode() {
        return mName.hashCode();
    }

    @Override
    public String toString() {
        return mName;
    }
}
