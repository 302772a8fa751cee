package com.amazon.avod.playbackclient.subtitle.internal;

import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One paragraph of a subtitle cue: its text as markup ({@code <i>}, {@code <b>}, {@code <u>}, {@code <br>},
 * and {@code <rt>} for ruby text), whether it is written top to bottom, its style, and the region it is shown in.
 */
public class SubtitleTextElement {
    private final String mSubtitleText;
    private final boolean mVertical;
    private final StyleElement mStyleElement;
    private final Dimension mOrigin;
    private final Dimension mExtent;

    public SubtitleTextElement(@Nonnull final String subtitleText, final boolean vertical,
            @Nullable final StyleElement styleElement, @Nonnull final Dimension origin,
            @Nonnull final Dimension extent) {
        mSubtitleText = Preconditions.checkNotNull(subtitleText, "subtitleText");
        mVertical = vertical;
        mStyleElement = styleElement;
        mOrigin = Preconditions.checkNotNull(origin, "origin");
        mExtent = Preconditions.checkNotNull(extent, "extent");
    }

    @Nonnull
    public String getSubtitleText() {
        return mSubtitleText;
    }

    public boolean isVertical() {
        return mVertical;
    }

    /**
     * @return the style the paragraph takes from its region, its ancestors and itself, or null where it has none.
     */
    @Nullable
    public StyleElement getStyleElement() {
        return mStyleElement;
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
                .add("text", mSubtitleText)
                .add("vertical", mVertical)
                .add("style", mStyleElement)
                .add("origin", mOrigin)
                .add("extent", mExtent)
                .toString();
    }

    /**
     * The styling attributes of a paragraph, by their local names (such as {@code textAlign}).
     */
    public static class StyleElement {
        private final ImmutableMap<String, String> mAttributes;

        public StyleElement(@Nonnull final ImmutableMap<String, String> attributes) {
            mAttributes = Preconditions.checkNotNull(attributes, "attributes");
        }

        @Nullable
        public String getAttribute(@Nonnull final String name) {
            return mAttributes.get(name);
        }

        @Override
        public String toString() {
            return mAttributes.toString();
        }
    }
}
