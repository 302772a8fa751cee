package com.amazon.avod.playback.sye.events;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.playback.sye.SyeDomainHolder;
import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.ISyeMetrics;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One sample of a Sye stream's metrics: the bitrate being downloaded, the time the sample spans,
 * the video resolution (where known) and the domain and consumption it belongs to.
 */
public class BitstreamEvent {
    private final ISyeMetrics mMetrics;
    private final String mDomainName;
    private final String mConsumptionId;
    private final int mBitrate;
    private final int mElapsedMillis;
    private final VideoResolution mVideoResolution;

    BitstreamEvent(@Nonnull final ISyeMetrics metrics, @Nonnull final String domainName, @Nullable final String consumptionId,
            final int bitrate, final int elapsedMillis, @Nullable final VideoResolution videoResolution) {
        mMetrics = Preconditions.checkNotNull(metrics, "metrics");
        mDomainName = Preconditions.checkNotNull(domainName, "domainName");
        mConsumptionId = consumptionId;
        mBitrate = bitrate;
        mElapsedMillis = elapsedMillis;
        mVideoResolution = videoResolution;
    }

    /**
     * Makes the events of metrics samples.
     */
    public static class Factory {
        @Nonnull
        public BitstreamEvent fromMetrics(@Nonnull final ISyeMetrics metrics, @Nonnull final SyeDomainHolder syeDomain,
                final int bitrate, final int elapsedMillis, @Nullable final VideoResolution videoResolution) {
            Preconditions.checkNotNull(syeDomain, "syeDomain");
            return new BitstreamEvent(metrics, syeDomain.getSyeDomain().getName(), syeDomain.getConsumptionId(),
                    bitrate, elapsedMillis, videoResolution);
        }
    }
}
