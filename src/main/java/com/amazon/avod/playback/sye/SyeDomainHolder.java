/*
 * Ties one Sye domain to the token, consumption id and channel id it is played under, along with
 * the channel's start, duration and DVR window length. All fields are final. The four references
 * are null-checked at construction, and the three numbers are stored as given.
 * BitstreamEvent.Factory reads the domain's name and the consumption id from a holder, and
 * SyeDomainVendingMachine hands holders out in their list order.
 */
package com.amazon.avod.playback.sye;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.SyeDomain;

import javax.annotation.Nonnull;

/**
 * One Sye domain vended for a live playback, with the token and consumption id it is played under
 * and the channel's timing as the playback resources gave it.
 */
public class SyeDomainHolder {
    private final SyeDomain mSyeDomain;
    private final String mToken;
    private final String mConsumptionId;
    private final String mChannelId;
    /**
     * Start of the channel in UTC milliseconds. No range check is made, so zero or negative values
     * pass through unchanged.
     */
    private final long mStartUtcMillis;
    private final long mDurationMillis;
    /**
     * Held as an int, unlike the start and duration, which are longs.
     */
    private final int mDvrDurationMillis;

    public SyeDomainHolder(@Nonnull final SyeDomain syeDomain,
            @Nonnull final String token,
            @Nonnull final String consumptionId,
            @Nonnull final String channelId,
            final long startUtcMillis,
            final long durationMillis,
            final int dvrDurationMillis) {
        mSyeDomain = Preconditions.checkNotNull(syeDomain, "syeDomain");
        mToken = Preconditions.checkNotNull(token, "token");
        mConsumptionId = Preconditions.checkNotNull(consumptionId, "consumptionId");
        mChannelId = Preconditions.checkNotNull(channelId, "channelId");
        mStartUtcMillis = startUtcMillis;
        mDurationMillis = durationMillis;
        mDvrDurationMillis = dvrDurationMillis;
    }

    @Nonnull
    public SyeDomain getSyeDomain() {
        return mSyeDomain;
    }

    @Nonnull
    public String getToken() {
        return mToken;
    }

    @Nonnull
    public String getConsumptionId() {
        return mConsumptionId;
    }

    @Nonnull
    public String getChannelId() {
        return mChannelId;
    }

    public long getStartUtcMillis() {
        return mStartUtcMillis;
    }

    public long getDurationMillis() {
        return mDurationMillis;
    }

    /**
     * @return the length of the DVR window behind the live edge; 0 when there is none.
     */
    public int getDvrDurationMillis() {
        return mDvrDurationMillis;
    }

    @Override
    public String toString() {
        // Leaves out the token, so logging the holder does not print it. The start, duration and
        // DVR length are left out as well.
        return MoreObjects.toStringHelper(this)
                .add("name", mSyeDomain.getName())
                .add("baseUrl", mSyeDomain.getBaseUrl())
                .add("consumptionId", mConsumptionId)
                .add("channelId", mChannelId)
                .toString();
    }
}
