package com.amazon.avod.threading;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nonnull;

/**
 * Sets that hold their members weakly: a member nothing else refers to drops out.
 */
public final class WeakReferenceSet {
    private WeakReferenceSet() {
    }

    /**
     * @return a new, empty, synchronized set that holds its members weakly.
     */
    @Nonnull
    public static <T> Set<T> build() {
        return Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<T, Boolean>()));
    }
}
