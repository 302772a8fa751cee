package com.amazon.avod.playback.renderer.mediacodec;

import android.media.MediaFormat;

import com.amazon.avod.media.playback.support.MediaCodecDeviceCapabilityDetector;
import com.amazon.avod.media.playback.util.VideoConfig;
import com.amazon.avod.playback.capability.DeviceResources;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Decides whether a renderer plays tunneled, where the video decoder renders in step with the
 * audio output by itself, and records the decision for the diagnostics.
 */
class TunneledPlaybackEvaluator {
    /** Key of the codec specific data in a MediaFormat, where an audio track's header travels. */
    private static final String CODEC_SPECIFIC_DATA_KEY = "csd-0";

    private final MediaCodecDeviceCapabilityDetector mCapabilityDetector;
    private final DeviceResources mDeviceResources;

    TunneledPlaybackEvaluator(@Nonnull final MediaCodecDeviceCapabilityDetector capabilityDetector,
            @Nonnull final DeviceResources deviceResources) {
        mCapabilityDetector = Preconditions.checkNotNull(capabilityDetector, "capabilityDetector");
        mDeviceResources = Preconditions.checkNotNull(deviceResources, "deviceResources");
    }

    /**
     * @return whether the video's decoder can play it tunneled.
     */
    boolean evaluateTunneledPlaybackCapability(@Nonnull final VideoConfig videoConfig, @Nonnull final MediaFormat videoFormat) {
        final String mimeType = videoFormat.getString(MediaFormat.KEY_MIME);
        final boolean isTunneled = mimeType != null && mCapabilityDetector.isTunneledPlaybackSupported(mimeType);
        mDeviceResources.setTunneledPlaybackInfo(String.format(Locale.US, "Tunneled: %s (%s %s)",
                isTunneled, videoConfig.getFourCC(), mimeType));
        DLog.logf("TunneledPlaybackEvaluator: %s %s tunneled playback %s", videoConfig.getFourCC(), mimeType,
                isTunneled ? "supported" : "not supported");
        return isTunneled;
    }

    /**
     * A tunneled audio decoder takes the track's header from its format; it isn't sent again as a
     * sample of its own.
     */
    boolean shouldSkipSendingAudioTrackHeaderAsStandaloneSample(final boolean isTunneledPlayback,
            @Nonnull final MediaFormat audioFormat) {
        return isTunneledPlayback && audioFormat.containsKey(CODEC_SPECIFIC_DATA_KEY);
    }
}
