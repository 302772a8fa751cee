package com.amazon.avod.media.playback.support;

import android.media.MediaCodecInfo;
import android.util.Pair;

import com.amazon.avod.media.drm.MediaDrmSession;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.playback.drm.DrmSecurityLevel;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * The capabilities of a device that plays through MediaCodec, with MediaDrm decrypting.
 */
public class MediaCodecDeviceCapabilityDetector extends DefaultDeviceCapabilityDetector {
    private final MediaDrmSession mDrmSession;

    public MediaCodecDeviceCapabilityDetector(@Nonnull final MediaSystemSharedContext sharedContext,
            @Nonnull final MediaDrmSession drmSession) {
        super(sharedContext);
        mDrmSession = Preconditions.checkNotNull(drmSession, "drmSession");
    }

    /**
     * A decoder of the mime type must support tunneled playback; where the DRM decrypts in
     * hardware (L1), it must play secure buffers too.
     */
    public boolean isTunneledPlaybackSupported(@Nonnull final String mimeType) {
        final Pair<String, MediaCodecInfo> codec = mCodecEnumerator.getSupportedCodec(ImmutableList.of(mimeType));
        if (codec == null) {
            return false;
        }
        final MediaCodecInfo.CodecCapabilities capabilities = codec.second.getCapabilitiesForType(codec.first);
        return capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback)
                && (mDrmSession.getDrmSecurityLevel() != DrmSecurityLevel.LEVEL_1
                        || capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback));
    }
}
