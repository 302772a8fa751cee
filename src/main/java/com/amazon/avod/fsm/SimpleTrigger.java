/*
 * An immutable trigger that holds only a non-null type, which the state machine uses to find a
 * transition; toString prints that type inside "[Trigger: ...]".
 */
package com.amazon.avod.fsm;

import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * A trigger that carries nothing but its type.
 */
@Immutable
public class SimpleTrigger<T> implements Trigger<T> {
    private final T mType;

    public SimpleTrigger(@Nonnull final T type) {
        mType = Preconditions.checkNotNull(type, "type");
    }

    @Override
    public T getType() {
        return mType;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "[Trigger: %s]", mType);
    }
}
