/*
 * Holds a thumbnail drawable together with its stream time code in milliseconds, both fixed at
 * construction; only the drawable has a getter.
 */
package com.amazon.avod.content.image;

import android.graphics.drawable.Drawable;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A thumbnail of the stream at one time, for scrubbing.
 */
public class DrawableTrickplayImage {
    private final long mTimeCodeMillis;
    private final Drawable mDrawable;

    public DrawableTrickplayImage(long timeCodeMillis, @Nonnull Drawable drawable) {
        mTimeCodeMillis = timeCodeMillis;
        // A null drawable throws a NullPointerException at once.
        mDrawable = Preconditions.checkNotNull(drawable, "drawable");
    }

    @Nonnull
    public Drawable getDrawable() {
        return mDrawable;
    }
}
