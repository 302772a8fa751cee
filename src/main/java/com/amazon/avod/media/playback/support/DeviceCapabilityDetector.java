/*
 * Each renderer scheme hands out its implementation through getCapabilityDetector(), and callers
 * ask about each capability with a separate query.
 */
package com.amazon.avod.media.playback.support;

import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants;
import com.amazon.avod.playback.capability.DeviceCapability;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * What the device can play with a renderer scheme: resolutions, codecs, HDR formats, audio
 * formats and DRM features.
 */
public interface DeviceCapabilityDetector {
    @Nonnull
    PlaybackSupportInfo getPlaybackSupportInfo();

    DeviceCapability getDeviceCapability();

    boolean isUhdSupported();

    boolean isHdSupported();

    boolean isHdrSupported();

    boolean isHevcSupported();

    boolean isAv1Supported();

    @Nonnull
    List<String> getSupportedAudioCodecs();

    @Nonnull
    ImmutableList<PlaybackResourceServiceConstants.HdrFormat> getSupportedHdrFormats();

    int getHighestSustainableBitrate();

    boolean isDolbyDigitalPlusSupported();

    boolean isDolbyDigitalPlusWithAtmosSupported();

    /**
     * Answered per ContentType, so a device may allow multi-key decryption for some content types
     * and not for others.
     */
    boolean isMultiKeyDecryptionSupported(@Nonnull ContentType contentType);
}
