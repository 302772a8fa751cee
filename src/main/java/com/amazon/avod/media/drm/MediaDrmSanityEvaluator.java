package com.amazon.avod.media.drm;

import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;

import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.media.playback.support.AvailabilityCode;
import com.amazon.avod.media.playback.support.AvailabilityStatus;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * Used by MediaCodecMediaDrmRendererScheme to check that MediaDrm can serve a DRM scheme on the
 * device, and how far the device's HDCP reaches.
 */
public final class MediaDrmSanityEvaluator {
    private MediaDrmSanityEvaluator() {
    }

    /**
     * The first of the scheme's configured crypto schemes that MediaDrm supports is opened; the
     * status carries the highest HDCP level it reports (0 before Android 9, which can't tell).
     */
    @Nonnull
    public static AvailabilityStatus evaluateDrmSanity(@Nonnull final DrmScheme drmScheme, @Nonnull final Context context) {
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        Preconditions.checkNotNull(context, "context");
        for (final UUID cryptoScheme : MediaDefaultConfiguration.getInstance().getCryptoSchemes(drmScheme)) {
            if (!MediaDrm.isCryptoSchemeSupported(cryptoScheme)) {
                continue;
            }
            MediaDrm mediaDrm = null;
            try {
                mediaDrm = new MediaDrm(cryptoScheme);
                final int maxHdcpLevel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? mediaDrm.getMaxHdcpLevel() : MediaDrm.HDCP_LEVEL_UNKNOWN;
                return new AvailabilityStatus(AvailabilityCode.AVAILABLE, null, maxHdcpLevel, false);
            } catch (final Exception e) {
                DLog.warnf("MediaDrmSanityEvaluator: MediaDrm for %s (%s) failed to open: %s", drmScheme, cryptoScheme, e);
            } finally {
                if (mediaDrm != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mediaDrm.close();
                    } else {
                        mediaDrm.release();
                    }
                }
            }
        }
        DLog.warnf("MediaDrmSanityEvaluator FAIL %s not supported by MediaDrm", drmScheme);
        return new AvailabilityStatus(AvailabilityCode.DRM_SCHEME_UNSUPPORTED);
    }
}
