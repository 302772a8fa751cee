package com.amazon.avod.playbackclient.subtitle.internal;

import android.view.Gravity;

import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * One subtitle cue as it is shown: its text and the region of the frame it is placed in.
 */
public class CompositeSubtitleElement {
    /**
     * No cue: empty text in the default region.
     */
    public static final CompositeSubtitleElement NO_CAPTION = new CompositeSubtitleElement("",
            Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, SubtitleAttribute.Defaults.ORIGIN,
            SubtitleAttribute.Defaults.EXTENT);

    private final String mText;
    private final int mGravity;
    private final Dimension mOrigin;
    private final Dimension mExtent;

    /**
     * @param gravity how the text is aligned in its region, as {@link Gravity} flags.
     */
    public CompositeSubtitleElement(@Nonnull final String text, final int gravity,
            @Nonnull final Dimension origin, @Nonnull final Dimension extent) {
        mText = Preconditions.checkNotNull(text, "text");
        mGravity = gravity;
        mOrigin = Preconditions.checkNotNull(origin, "origin");
        mExtent = Preconditions.checkNotNull(extent, "extent");
    }

    @Nonnull
    public String getText() {
        return mText;
    }

    public int getGravity() {
        return mGravity;
    }

    @Nonnull
    public Dimension getOrigin() {
        return mOrigin;
    }

    @Nonnull
    public Dimension getExtent() {
        return mExtent;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("text", mText)
                .add("gravity", mGravity)
                .add("origin", mOrigin)
                .add("extent", mExtent)
                .toString();
    }
}
