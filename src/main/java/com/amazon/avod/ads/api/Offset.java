package com.amazon.avod.ads.api;

import com.amazon.avod.ads.parser.vast.VastOffsetType;
import com.amazon.avod.ads.parser.vast.VastTimeSpan;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A point in an ad: its start or end, a share of its duration, or a time from its start.
 */
public class Offset {
    private final VastOffsetType mType;
    private final float mPercentage;
    private final VastTimeSpan mTime;

    public Offset(@Nonnull final VastOffsetType type) {
        this(type, 0f, null);
    }

    /**
     * @param percentage the share of the ad's duration, from 0 to 1.
     */
    public Offset(final float percentage) {
        this(VastOffsetType.PERCENTAGE, percentage, null);
    }

    /**
     * @param offset a VAST offset attribute: "n%" or a time "HH:MM:SS(.mmm)".
     */
    public Offset(@Nonnull final String offset) {
        this(parseType(offset), parsePercentage(offset), parseTime(offset));
    }

    private Offset(@Nonnull final VastOffsetType type, final float percentage, @Nullable final VastTimeSpan time) {
        mType = Preconditions.checkNotNull(type, "type");
        mPercentage = percentage;
        mTime = time;
    }

    @Nonnull
    private static VastOffsetType parseType(@Nonnull final String offset) {
        return offset.trim().endsWith("%") ? VastOffsetType.PERCENTAGE : VastOffsetType.TIME;
    }

    private static float parsePercentage(@Nonnull final String offset) {
        final String trimmed = offset.trim();
        return trimmed.endsWith("%")
                ? Float.parseFloat(trimmed.substring(0, trimmed.length() - 1).trim()) / 100f : 0f;
    }

    @Nullable
    private static VastTimeSpan parseTime(@Nonnull final String offset) {
        return offset.trim().endsWith("%") ? null : VastTimeSpan.parseXmlTime(offset.trim());
    }

    @Nonnull
    public VastOffsetType getType() {
        return mType;
    }

    /**
     * @return the share of the ad's duration (for a PERCENTAGE offset).
     */
    public float getPercentage() {
        return mPercentage;
    }

    /**
     * @return the time from the ad's start (for a TIME offset).
     */
    @Nullable
    public VastTimeSpan getTime() {
        return mTime;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("type", mType).add("percentage", mPercentage).add("time", mTime)
                .toString();
    }
}
