package com.amazon.avod.util;

import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/**
 * Checked casts.
 */
public final class CastUtils {
    private CastUtils() {
    }

    /**
     * @return the object as the given type, or null where it is null or of another type.
     */
    @Nullable
    public static <T> T castTo(@Nullable final Object object, final Class<T> clazz) {
        Preconditions.checkNotNull(clazz, "clazz");
        return clazz.isInstance(object) ? clazz.cast(object) : null;
    }
}
