package com.amazon.avod.ads.api;

import com.amazon.avod.ads.http.AdHttpClient;
import com.amazon.avod.ads.parser.vast.VastIcon;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Represents a VAST icon element for the playback APIs.
 */
public class Icon {
    private final Resource mResource;
    private final IconPositionType mXPositionType;
    private final IconPositionType mYPositionType;
    private final Integer mXPosition;
    private final Integer mYPosition;
    private final Duration mOffset;
    private final Duration mDuration;
    private final VastIcon mInnerIcon;
    private final AdHttpClient mHttpClient;

    /**
     * Different ways of expressing icon positions.
     */
    public static enum IconPositionType {
        TOP("top"),
        BOTTOM("bottom"),
        LEFT("left"),
        RIGHT("right"),
        /**
         * Only unsigned digit strings match NUMBER; signs, decimals or units such as "12px" match
         * no type.
         */
        NUMBER("[0-9]+");

        private final String mMatchRegex;

        private IconPositionType(@Nonnull final String matchRegex) {
            mMatchRegex = matchRegex;
        }

        boolean matches(@Nonnull final String location) {
            // String.matches needs the whole string to fit, and it is case-sensitive, so "Top" or
            // "topleft" match nothing.
            return location.matches(mMatchRegex);
        }
    }

    /**
     * Initializes an ad icon from the respective VAST icon.
     * @param adHttpClient HTTP client to use for fetching Ad resources
     * @param vastIcon VAST icon containing ad information
     */
    public Icon(@Nonnull final AdHttpClient adHttpClient, @Nonnull  final VastIcon vastIcon) {
        mHttpClient = Preconditions.checkNotNull(adHttpClient);
        mInnerIcon = Preconditions.checkNotNull(vastIcon);
        // findPositionType gives null when the string fits no type; then mXPosition is null too.
        mXPositionType = findPositionType(mInnerIcon.getXPosition());
        if (mXPositionType == IconPositionType.NUMBER) {
            // Digits alone do not guarantee an int: "3000000000" matches NUMBER but makes parseInt
            // throw NumberFormatException.
            mXPosition = Integer.parseInt(mInnerIcon.getXPosition());
        } else {
            mXPosition = null;
        }
        // Same rules as the X axis: null type when nothing matches, and a number only for NUMBER.
        mYPositionType = findPositionType(mInnerIcon.getYPosition());
        if (mYPositionType == IconPositionType.NUMBER) {
            mYPosition = Integer.parseInt(mInnerIcon.getYPosition());
        } else {
            mYPosition = null;
        }
        // A missing offset stays null rather than becoming a zero Duration, so callers can tell
        // "absent" from "at the start".
        if (mInnerIcon.getOffset() != null) {
            mOffset = new Duration(mInnerIcon.getOffset());
        } else {
            mOffset = null;
        }
        if (mInnerIcon.getDuration() != null) {
            mDuration = new Duration(mInnerIcon.getDuration());
        } else {
            mDuration = null;
        }
        // vastIcon and mInnerIcon are the same object here, already checked non-null.
        mResource = new Resource(vastIcon.getResource());
    }

    /**
     * Width of the icon.
     */
    public int getWidth() {
        return mInnerIcon.getWidth();
    }

    /**
     * Height of the icon.
     */
    public int getHeight() {
        return mInnerIcon.getHeight();
    }

    /**
     * Type of the X axis position (indicated by {@link #getXPosition()}).
     */
    @Nonnull
    public IconPositionType getXPositionType() {
        return mXPositionType;
    }

    /**
     * Position on the X axis, interpreted based on {@link #getXPositionType()}.
     */
    @Nullable
    public Integer getXPosition() {
        return mXPosition;
    }

    /**
     * Type of the Y axis position (indicated by {@link #getYPosition()}).
     */
    @Nonnull
    public IconPositionType getYPositionType() {
        return mYPositionType;
    }

    /**
     * Position on the Y axis, interpreted based on {@link #getYPositionType()}.
     */
    @Nullable
    public Integer getYPosition() {
        return mYPosition;
    }

    /**
     * Static description of what this icon represents from publisher point of view.
     */
    @Nonnull
    public String getProgram() {
        return mInnerIcon.getProgram();
    }

    /**
     * How long since the beginning of the ad should the icon be shown.
     */
    @Nullable
    public Duration getOffset() {
        return mOffset;
    }

    /**
     * Length of time to keep the icon visible.
     */
    @Nullable
    public Duration getDuration() {
        return mDuration;
    }

    /**
     * Link to the page representing this icon.
     */
    @Nullable
    public URI getClickThroughUri() {
        // Null when there is no IconClicks element; otherwise whatever that element holds, which
        // may itself be null.
        if (mInnerIcon.getIconClicks() != null) {
            return mInnerIcon.getIconClicks().getIconClickThrough();
        }
        return null;
    }

    /**
     * Gets the resource to display as the Icon.
     */
    @Nonnull
    public Resource getResource() {
        return mResource;
    }

    /**
     * Sends a icon view event to the Ad Server.
     * @param duration duration for the resource of this icon.
     * @param creativeUri video URI specified from the ad response.
     * @throws AdNetworkException if the sending of the icon view event fails due to Ad Network conditions
     */
    public void sendIconViewEvent(@Nonnull final Duration duration, @Nonnull final URI creativeUri)
            throws AdNetworkException {
        // Without a view-tracking URI nothing is sent and no exception is thrown.
        if (mInnerIcon.getIconViewTracking() != null) {
            mHttpClient.sendVastBeacon(mInnerIcon.getIconViewTracking(), duration, creativeUri, null);
        }
    }

    /**
     * Sends a icon View Click event to the Ad Server.
     * @param duration duration for the resource of this Icon.
     * @param creativeUri video URI specified from the ad response.
     * @throws AdNetworkException if the sending of the icon click event fails due to Ad Network conditions
     */
    public void sendIconClickEvent(@Nonnull final Duration duration, @Nonnull final URI creativeUri)
            throws AdNetworkException {
        List<URI> clickTrackingList = null;
        if (mInnerIcon.getIconClicks() != null) {
            clickTrackingList = mInnerIcon.getIconClicks().getIconClickTracking();
        }
        // Sends nothing when there is no IconClicks element or it has no tracking list.
        if (clickTrackingList != null) {
            mHttpClient.sendVastBeacon(clickTrackingList, duration, creativeUri, null);
        }
    }


    @Nullable
    private IconPositionType findPositionType(@Nonnull final String iconLocation) {
        // Types are tried in declaration order and the first match wins. The four words and the
        // digit pattern never fit the same string, so the order does not change the result.
        for (IconPositionType type : IconPositionType.values()) {
            if (type.matches(iconLocation)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Positions and their types are left out of this text.
        return MoreObjects.toStringHelper(getClass())
                          .add("Resource", getResource())
                          .add("Width", getWidth())
                          .add("Height", getHeight())
                          .add("Program", getProgram())
                          .add("Duration", getDuration())
                          .add("Offset", getOffset())
                          .toString();
    }
}
