/*
 * Holds the eight values shared by DASH and SmoothStreaming entries of the playback URLs request
 * and exposes each one under a fixed JSON key. All fields are set once in the constructor and
 * checked for null there, so no field is ever null when serialized. Lists are stored as passed.
 */
package com.amazon.avod.media.service.prsv2;

import com.amazon.avod.media.service.PlaybackResourceServiceConstants;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Superclass to hold common DASH and Smooth Streaming playback parameters.
 */
public abstract class StreamingTechnologyBase {
    @Nonnull
    private final List<String> mBitrateAdaptations;
    @Nonnull
    private final List<String> mCodecs;
    @Nonnull
    private final String mDrmKeyScheme;
    @Nonnull
    private final String mDrmStrength;
    @Nonnull
    private final String mDrmType;
    @Nonnull
    private final List<String> mFragmentRepresentations;
    @Nonnull
    private final List<String> mFrameRates;
    @Nonnull
    private final List<PlaybackResourceServiceConstants.HdrFormat> mDynamicRangeFormats;


    /**
     * Package-private, so only subclasses in this package, such as Dash and SmoothStreaming, can
     * create instances; most neighbouring parameters share a type, so argument order must be kept
     * exactly.
     */
    StreamingTechnologyBase(
            @Nonnull final List<String> bitrateAdaptations,
            @Nonnull final List<String> codecs,
            @Nonnull final String drmKeyScheme,
            @Nonnull final String drmStrength,
            @Nonnull final String drmType,
            @Nonnull final List<String> fragmentRepresentations,
            @Nonnull final List<String> frameRates,
            @Nonnull final List<PlaybackResourceServiceConstants.HdrFormat> dynamicRangeFormats) {
        // Guava's checkNotNull returns its argument unchanged, so each field holds the exact
        // reference given, not a copy.
        mBitrateAdaptations = Preconditions.checkNotNull(bitrateAdaptations, "bitrateAdaptations");
        mCodecs = Preconditions.checkNotNull(codecs, "codecs");
        mDrmKeyScheme = Preconditions.checkNotNull(drmKeyScheme, "drmKeyScheme");
        mDrmStrength = Preconditions.checkNotNull(drmStrength, "drmStrength");
        mDrmType = Preconditions.checkNotNull(drmType, "drmType");
        mFragmentRepresentations = Preconditions.checkNotNull(fragmentRepresentations, "fragmentRepresentations");
        mFrameRates = Preconditions.checkNotNull(frameRates, "frameRates");
        mDynamicRangeFormats = Preconditions.checkNotNull(dynamicRangeFormats, "dynamicRangeFormats");
    }

    /**
     * For SmoothStreaming entries built by the Rapid Recap creator this list is always the single
     * value "CBR".
     */
    @JsonProperty("bitrateAdaptations")
    @Nonnull
    public List<String> getBitrateAdaptations() { return mBitrateAdaptations; }

    @JsonProperty("codecs")
    @Nonnull
    public List<String> getCodecs() { return mCodecs; }

    @JsonProperty("drmKeyScheme")
    @Nonnull
    public String getDrmKeyScheme() { return mDrmKeyScheme; }

    @JsonProperty("drmStrength")
    @Nonnull
    public String getDrmStrength() { return mDrmStrength; }

    @JsonProperty("drmType")
    @Nonnull
    public String getDrmType() { return mDrmType; }

    @JsonProperty("fragmentRepresentations")
    @Nonnull
    public List<String> getFragmentRepresentations() { return mFragmentRepresentations; }

    /**
     * Both the field and the JSON key use the plural "frameRates", while the subclass constructors
     * name the same parameter frameRate.
     */
    @JsonProperty("frameRates")
    @Nonnull
    public List<String> getFrameRates() { return mFrameRates; }

    @JsonProperty("dynamicRangeFormats")
    @Nonnull
    public List<PlaybackResourceServiceConstants.HdrFormat> getDynamicRangeFormats() { return mDynamicRangeFormats; }

}
