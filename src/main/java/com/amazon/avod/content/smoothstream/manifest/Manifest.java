package com.amazon.avod.content.smoothstream.manifest;

import com.amazon.avod.media.TimeSpan;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An interface to expose read only Manifest exposed to consumers
 * A Manifest is smooth streaming specific metadata needed to acquire, decode, and render media.
 */
public interface Manifest {
    /**
     * URL suffix of DASH manifests.
     */
    String DASH_URL_SUFFIX = ".mpd";

    /**
     * Constant defining invalid Manifest handle.
     */
    long INVALID_HANDLE_VALUE = 0;
	
	/**
     * Value to use for availability start time if the manifest has no availability start time
     */
    long UNAVAILABLE_AVAILABILITY_START_TIME = -1;
    
    /**
     * Value to use when a period doesn't have an encode time.
     */
    long UNAVAILABLE_PERIOD_ENCODE_TIME = -1;
    
	/**
     * Suffix used when constructing the manifest URL.
     */
    String URL_SUFFIX = "Manifest";

    /**
     * returns List containing all streamIndexes
     */
    @Nonnull
    List<StreamIndex> getStreams();

    /**
     * Returns the number of StreamIndexes associated with this Manifest
     */
    int getNumStreams();

    /**
     * Get the video {@link StreamIndex}.
     *
     * @return The video stream element, or null if none exists.
     */
    @Nullable
    StreamIndex getVideoStream();

    /**
     * Get the audio {@link StreamIndex} for a given language.
     *
     * @return An audio stream element, or null if none exists.
     */
    @Nullable
    StreamIndex getAudioStream(@Nonnull String language, @Nullable String normalization);

    /**
     * Get the supported audio {@link StreamIndex StreamIndexes} for a given language.
     *
     * @return The supported audio stream elements.
     */
    @Nonnull
    List<StreamIndex> getSupportedAudioStreams(@Nullable String language, @Nonnull List<String> supportedCodecs);

    /**
     * Get supported audio languages.
     *
     * @return A {@link Set} containing the available audio languages for playback.
     */
    @Nonnull
    Set<String> getAvailableAudioLanguages(String codec);

    /**
     * Returns a set consisting of unique audio languages of audio streams supported in
     * a given manifest, across all of its audio streams.
     */
    @Nonnull
    Set<String> getAvailableAudioLanguagesAcrossAudioStreams();

    /**
     * Get the image {@link StreamIndex}.
     *
     * @return The image stream element, or null if none exists.
     */
    @Nullable
    StreamIndex getImageStream();

    /**
     * Unlike the video, audio and image getters, this one carries no nullability annotation, so
     * the declaration alone does not promise a non-null result.
     */
    StreamIndex getSubtitleStream();

    /**
     * The duration of the content, as specified by the Manifest.
     */
    TimeSpan getDuration();

    /**
     * The start time of the timeline.
     */
    @Nonnull
    TimeSpan getManifestStartTime();

    /**
     * The end time of the timeline.
     */
    @Nonnull
    TimeSpan getManifestEndTime();

    /**
     * Returns true if the stream described in this manifest is dynamically generated.
     */

    boolean isDynamic();

    /**
     * Returns true if the stream described in this manifest is an HDR asset.
     */

    boolean isHdr();

    /**
     * Returns absolute value of availabilityStartTime
     */
    long getAvailabilityStartTimeMillis();

    /**
     * Returns the max size of the time shift buffer
     */
    @Nullable
    TimeSpan getTimeshiftBufferDuration();

    /**
     * The interval by which the client must poll for manifest updates.
     */
    @Nonnull
    TimeSpan getMinimumUpdatePeriod();

    /**
     * The suggested front margin of the manifest.
     */
    @Nonnull
    TimeSpan getSuggestedFrontMargin();
    
    /**
     * A flag indicating whether the Manifest is encrypted or not.
     * @return true if the Manifest is encrypted, false otherwise.
     */
    boolean isEncrypted();
    
    /**
     * Release all the manifest resources for this manifest.
     */
    void release();

    /**
     * Object to encapsulate DRM options.
     */
    @Nullable
    ProtectionHeader getProtectionHeader();

    /**
     * Returns handle to native manifest object.
     * May return {@link #INVALID_HANDLE_VALUE}.
     */
    long getManifestHandle();

    /**
     * Returns highest bitrate level in the manifest as a {@link QualityLevel}
     */
    QualityLevel getHighestVideoQualityLevel();

    /**
     * Returns true if this manifest contains HD streams.
     */
    boolean isHD();

    /**
     * Returns true if the manifest supports multi period.
     */
    boolean hasMultiPeriodSupport();

    /**
     * Checks if the manifest is defined from a pattern template.
     *
     * @return true if the manifest is pattern template based, false otherwise.
     *         Null if not applicable.
     */
    @Nullable
    Boolean isPatternTemplateManifest();

    /**
     * Check if the manifest has stitched ads.
     *
     * @return true if the manifest supports stitched ads, false otherwise.
     */
    boolean hasStitchedAds();
}
