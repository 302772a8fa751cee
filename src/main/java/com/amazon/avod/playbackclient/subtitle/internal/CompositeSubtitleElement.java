package com.amazon.avod.playbackclient.subtitle.internal;

import android.view.Gravity;

import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * One subtitle cue as it is shown: its text and the region of the frame it is placed in, and its paragraphs
 * each with their own region.
 */
public class CompositeSubtitleElement {
    /**
     * No cue: empty text in the default region.
     */
    public static final CompositeSubtitleElement NO_CAPTION = new CompositeSubtitleElement("",
            Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, SubtitleAttribute.Defaults.ORIGIN,
            SubtitleAttribute.Defaults.EXTENT, ImmutableList.<SubtitleTextElement>of());

    private final String mText;
    private final int mGravity;
    private final Dimension mOrigin;
    private final Dimension mExtent;
    private final ImmutableList<SubtitleTextElement> mSubtitleTextElements;

    /**
     * @param gravity how the text is aligned in its region, as {@link Gravity} flags.
     */
    public CompositeSubtitleElement(@Nonnull final String text, final int gravity,
            @Nonnull final Dimension origin, @Nonnull final Dimension extent,
            @Nonnull final ImmutableList<SubtitleTextElement> subtitleTextElements) {
        mText = Preconditions.checkNotNull(text, "text");
        mGravity = gravity;
        mOrigin = Preconditions.checkNotNull(origin, "origin");
        mExtent = Preconditions.checkNotNull(extent, "extent");
        mSubtitleTextElements = Preconditions.checkNotNull(subtitleTextElements, "subtitleTextElements");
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

    @Nonnull
    public ImmutableList<SubtitleTextElement> getSubtitleTextElements() {
        return mSubtitleTextElements;
    }

    /**
     * @return the extent of the region of the cue's first paragraph written in that direction, or the cue's
     * own where none is.
     */
    @Nonnull
    public Dimension getExtent(final boolean isVertical) {
        for (final SubtitleTextElement element : mSubtitleTextElements) {
            if (element.isVertical() == isVertical) {
                return element.getExtent();
            }
        }
        return mExtent;
    }

    /**
     * @param gravity as {@link TTMLV2CanvasUtil#getGravity()} gives it for a paragraph.
     * @return the origin of the region of the cue's first paragraph placed with that gravity, or the cue's own
     * where none is.
     */
    @Nonnull
    public Dimension getOrigin(final int gravity) {
        for (final SubtitleTextElement element : mSubtitleTextElements) {
            if (TTMLV2CanvasUtil.toGravity(element.getStyleElement()) == gravity) {
                return element.getOrigin();
            }
        }
        return mOrigin;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("text", mText)
                .add("gravity", mGravity)
                .add("origin", mOrigin)
                .add("extent", mExtent)
                .add("subtitleTextElements", mSubtitleTextElements)
                .toString();
    }
}
