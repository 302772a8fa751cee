/*
 * Static helpers with no state that query Android afresh on each call: the display checks go
 * through DisplayManager's default display, and the decoder check goes through
 * MediaCodecEnumerator with the configured HEVC mime types. A missing display manager, display,
 * HDR capabilities object or codec yields false or an empty list rather than an exception.
 */
package com.amazon.avod.media.playback.support;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.util.Pair;
import android.view.Display;

import com.amazon.avod.media.playback.MediaCodecEnumerator;
import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants.HdrFormat;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * Reads what the default display and the decoders allow: UHD resolution and the HDR formats the
 * display tone-maps.
 */
public final class DisplayModeAndToneMappingEvaluator {
    /**
     * The display check compares the long and short sides of each mode against these, so a
     * portrait mode counts too; the decoder check asks only for 3840 wide by 2160 high.
     */
    private static final int UHD_WIDTH = 3840;
    private static final int UHD_HEIGHT = 2160;

    private DisplayModeAndToneMappingEvaluator() {
    }

    /**
     * @return true where one of the default display's modes is at least 3840x2160, in either
     *         orientation. Display modes exist from API 23; earlier devices answer false.
     */
    public static boolean isDisplayUhdCapable(@Nonnull final Context context) {
        Preconditions.checkNotNull(context, "context");
        // Display.getSupportedModes and Display.Mode need API 23 (M), so older devices answer
        // false before they are touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        final Display display = getDefaultDisplay(context);
        if (display == null) {
            return false;
        }
        for (final Display.Mode mode : display.getSupportedModes()) {
            // Example: a mode 2160 wide and 3840 high gives longSide 3840 and shortSide 2160 and
            // passes; a 2560x1440 mode gives a longSide of 2560 and fails.
            final int longSide = Math.max(mode.getPhysicalWidth(), mode.getPhysicalHeight());
            final int shortSide = Math.min(mode.getPhysicalWidth(), mode.getPhysicalHeight());
            if (longSide >= UHD_WIDTH && shortSide >= UHD_HEIGHT) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true where an HEVC decoder plays 3840x2160.
     */
    public static boolean isDecoderUhdCapable() {
        final Pair<String, MediaCodecInfo> codec = MediaCodecEnumerator.getInstance()
                .getSupportedCodec(MediaDefaultConfiguration.getInstance().getHevcMimeTypes());
        if (codec == null) {
            return false;
        }
        // codec.first is passed as the mime type to look up codec.second's capabilities;
        // getVideoCapabilities is null for a codec that is not a video codec, which is read as not
        // capable.
        final MediaCodecInfo.VideoCapabilities videoCapabilities =
                codec.second.getCapabilitiesForType(codec.first).getVideoCapabilities();
        return videoCapabilities != null && videoCapabilities.isSizeSupported(UHD_WIDTH, UHD_HEIGHT);
    }

    /**
     * @return the HDR formats the default display reports, HDR10 before Dolby Vision; empty where
     *         it reports none (or before API 24).
     */
    @Nonnull
    public static ImmutableList<HdrFormat> getSupportedHdrFormats(@Nonnull final Context context) {
        Preconditions.checkNotNull(context, "context");
        // Display.getHdrCapabilities needs API 24 (N).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return ImmutableList.of();
        }
        final Display display = getDefaultDisplay(context);
        final Display.HdrCapabilities hdrCapabilities = display == null ? null : display.getHdrCapabilities();
        if (hdrCapabilities == null) {
            return ImmutableList.of();
        }
        boolean isHdr10Supported = false;
        boolean isDolbyVisionSupported = false;
        // HDR types other than HDR10 and Dolby Vision are ignored, and a type listed twice only
        // sets its flag again.
        for (final int hdrType : hdrCapabilities.getSupportedHdrTypes()) {
            if (hdrType == Display.HdrCapabilities.HDR_TYPE_HDR10) {
                isHdr10Supported = true;
            } else if (hdrType == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
                isDolbyVisionSupported = true;
            }
        }
        // Building the list from the flags fixes the order as HDR10 then Dolby Vision, whatever
        // order the display lists them in, and keeps each format at most once.
        final ImmutableList.Builder<HdrFormat> formats = ImmutableList.builder();
        if (isHdr10Supported) {
            formats.add(HdrFormat.Hdr10);
        }
        if (isDolbyVisionSupported) {
            formats.add(HdrFormat.DolbyVision);
        }
        return formats.build();
    }

    private static Display getDefaultDisplay(@Nonnull final Context context) {
        // Either the service or the display may be null; both callers treat null as no capability.
        final DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        return displayManager == null ? null : displayManager.getDisplay(Display.DEFAULT_DISPLAY);
    }
}
