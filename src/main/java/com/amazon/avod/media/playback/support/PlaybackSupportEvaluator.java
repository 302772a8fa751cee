/*
 * Every query takes the renderer scheme type first, so one evaluator can answer for several
 * schemes. Most queries share their names with DeviceCapabilityDetector's queries; the two
 * override lists are the extra ones.
 */
package com.amazon.avod.media.playback.support;

import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants.HdrFormat;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Answers what the device can play with a renderer scheme (the default scheme where it is null):
 * resolutions, HDR, codecs and the overrides sent to the playback resources service.
 */
public interface PlaybackSupportEvaluator {
    PlaybackSupportInfo getPlaybackSupportInfo(@Nullable RendererSchemeType rendererSchemeType);

    boolean isUhdSupported(@Nullable RendererSchemeType rendererSchemeType);

    boolean isHdSupported(@Nullable RendererSchemeType rendererSchemeType);

    boolean isHdrSupported(@Nullable RendererSchemeType rendererSchemeType);

    boolean isDolbyDigitalPlusSupported(@Nullable RendererSchemeType rendererSchemeType);

    boolean isHevcSupported(@Nullable RendererSchemeType rendererSchemeType);

    boolean isAv1Supported(@Nullable RendererSchemeType rendererSchemeType);

    List<String> getDeviceVideoCodecOverride(@Nullable RendererSchemeType rendererSchemeType);

    List<String> getDeviceBitrateAdaptationsOverride(@Nullable RendererSchemeType rendererSchemeType);

    /**
     * Takes a ContentType as well as the scheme, as DeviceCapabilityDetector's query of the same
     * name does.
     */
    boolean isMultiKeyDecryptionSupported(@Nullable RendererSchemeType rendererSchemeType, @Nonnull ContentType contentType);

    /**
     * Returns an ImmutableList, where the two override queries return a plain List, so callers
     * cannot change the formats.
     */
    ImmutableList<HdrFormat> getSupportedHdrFormats(@Nullable RendererSchemeType rendererSchemeType);
}
