/*
 * A VAST icon as an unchangeable value: its program, size, position, timing, creative resource and
 * tracking URIs. The constructor rejects a null program, x or y position, or resource. Offset,
 * duration, click data and view tracking may be null when the element omits them. The nested
 * IconClicks holds an optional click-through URI and a list of click tracking URIs.
 */
package com.amazon.avod.ads.parser.vast;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.net.URI;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A VAST Icon element: an icon shown over the ad (an ad choices mark, say), where, when and how long it shows,
 * and what to call when it is seen or clicked.
 */
public class VastIcon {
    /**
     * A VAST IconClicks element.
     */
    public static class IconClicks {
        private final URI mIconClickThrough;
        /**
         * The list is copied into an ImmutableList, so later changes to the caller's list do not
         * reach the icon and getters cannot change it. Guava's copyOf throws on null elements.
         */
        private final ImmutableList<URI> mIconClickTracking;

        public IconClicks(@Nullable final URI iconClickThrough, @Nonnull final List<URI> iconClickTracking) {
            mIconClickThrough = iconClickThrough;
            // A null URI in the given list makes copyOf throw NullPointerException, so the parser
            // must leave such entries out.
            mIconClickTracking = ImmutableList.copyOf(iconClickTracking);
        }

        @Nullable
        public URI getIconClickThrough() {
            return mIconClickThrough;
        }

        @Nonnull
        public List<URI> getIconClickTracking() {
            return mIconClickTracking;
        }
    }

    private final String mProgram;
    private final int mWidth;
    private final int mHeight;
    /**
     * Positions are kept as the raw strings, so a reader must tell "left" or "right" from a pixel
     * count, such as "10".
     */
    private final String mXPosition;
    private final String mYPosition;
    /**
     * Offset and duration are null when the element does not give them. A reader then needs its
     * own defaults for when the icon shows and for how long.
     */
    private final VastTimeSpan mOffset;
    private final VastTimeSpan mDuration;
    private final VastResource mResource;
    private final IconClicks mIconClicks;
    /**
     * Only a single view tracking URI is held, unlike click tracking, which keeps a list.
     */
    private final URI mIconViewTracking;

    /**
     * @param xPosition "left", "right" or a number of pixels; yPosition likewise with "top" and "bottom".
     */
    public VastIcon(@Nonnull final String program, final int width, final int height, @Nonnull final String xPosition,
            @Nonnull final String yPosition, @Nullable final VastTimeSpan offset, @Nullable final VastTimeSpan duration,
            @Nonnull final VastResource resource, @Nullable final IconClicks iconClicks,
            @Nullable final URI iconViewTracking) {
        mProgram = Preconditions.checkNotNull(program, "program");
        // Width and height are not range-checked, so zero or negative values from the document
        // pass through unchanged.
        mWidth = width;
        mHeight = height;
        mXPosition = Preconditions.checkNotNull(xPosition, "xPosition");
        mYPosition = Preconditions.checkNotNull(yPosition, "yPosition");
        mOffset = offset;
        mDuration = duration;
        mResource = Preconditions.checkNotNull(resource, "resource");
        mIconClicks = iconClicks;
        mIconViewTracking = iconViewTracking;
    }

    @Nonnull
    public String getProgram() {
        return mProgram;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Nonnull
    public String getXPosition() {
        return mXPosition;
    }

    @Nonnull
    public String getYPosition() {
        return mYPosition;
    }

    @Nullable
    public VastTimeSpan getOffset() {
        return mOffset;
    }

    @Nullable
    public VastTimeSpan getDuration() {
        return mDuration;
    }

    @Nonnull
    public VastResource getResource() {
        return mResource;
    }

    @Nullable
    public IconClicks getIconClicks() {
        return mIconClicks;
    }

    @Nullable
    public URI getIconViewTracking() {
        return mIconViewTracking;
    }
}
