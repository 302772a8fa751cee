package com.amazon.avod.content.urlvending;

import com.amazon.avod.config.DeviceCapabilityConfig;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.AudioStreamType;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Provides audio track related utility functions.
 */
public class AudioTrackUtils {

    /**
     * Language code for the set of audio languages when no language code is defined.
     */
    public static final String UNKNOWN_LANGUAGE = "unknown";

    // This is a special 'channelConfiguration' value indicating that DD+ audio encoding is stereo, not 5.1.
    private static final String DASH_EC3_STEREO_AUDIO_CONFIGURATION_VALUE = "A000";

    /**
     * @param audioTrackIds               List of audio track IDs to retrieve the languages for.
     * @param annotatedAudioTrackMetadata All audio track related metadata for the current asset.
     * @return List of languages for the supplied audio track IDs in the order the audio track IDs were supplied
     * unless no tracks found, then default language as only element. Empty if there is no default track either.
     */
    @Nonnull
    public static ImmutableList<String> getAudioLanguageCodes(@Nonnull final ImmutableList<String> audioTrackIds,
                                                              @Nonnull final ImmutableList<AudioTrackMetadata>
                                                                      annotatedAudioTrackMetadata) {
        Preconditions.checkNotNull(audioTrackIds, "audioTrackIds");
        Preconditions.checkNotNull(annotatedAudioTrackMetadata, "metadataList");

        // If only a single language is reported then simply use it.
        if (annotatedAudioTrackMetadata.size() == 1) {
            return ImmutableList.of(annotatedAudioTrackMetadata.get(0).getLanguageCode());
        }

        // Construct a collection of language codes for the audio track IDs in the order they were supplied.
        // Set used to remove duplicate languages.
        final Set<String> languageCodes = Sets.newLinkedHashSet();
        // Results follow the order of audioTrackIds, and duplicates are dropped. For example, ids
        // [a, b, c] with languages en, fr, en give [en, fr]. This costs ids × metadata
        // comparisons.
        for (final String audioTrackId : audioTrackIds) {
            for (final AudioTrackMetadata meta : annotatedAudioTrackMetadata) {
                if (meta.getAudioTrackId().equals(audioTrackId)) {
                    languageCodes.add(meta.getLanguageCode());
                }
            }
        }

        if (!languageCodes.isEmpty()) {
            return ImmutableList.copyOf(languageCodes);
        } else {
            // We've not found anything, so we'll find the default language track and use that instead.
            for (final AudioTrackMetadata meta : annotatedAudioTrackMetadata) {
                if (meta.getIsDefaultAudioTrack()) {
                    return ImmutableList.of(meta.getLanguageCode());
                }
            }

            return ImmutableList.of();
        }
    }

    /**
     * @param audioTrackIds          List of audio track IDs to retrieve the language for.
     * @param audioTrackMetadataList All audio track related metadata for the current asset.
     * @return The default audio language based on the supplied audio tracks.
     */
    @Nullable
    public static String getDefaultLanguageCode(@Nonnull final ImmutableList<String> audioTrackIds,
                                                @Nonnull final ImmutableList<AudioTrackMetadata> audioTrackMetadataList) {
        Preconditions.checkNotNull(audioTrackIds, "audioTrackIds");
        Preconditions.checkNotNull(audioTrackMetadataList, "metadataList");

        final ImmutableList<String> audioLanguages = getAudioLanguageCodes(audioTrackIds, audioTrackMetadataList);
        // Returns null only when getAudioLanguageCodes finds neither a matching track nor a
        // default track.
        return audioLanguages.isEmpty() ? null : audioLanguages.get(0);
    }

    /**
     * @param audioFormat Audio format to convert to FourCC.
     * @return FourCC representation of passed in audio format.
     */
    @Nonnull
    public static String convertAudioFormatToFourCC(@Nonnull final AudioFormat audioFormat) throws ContentException {
        Preconditions.checkNotNull(audioFormat, "audioFormat");

        // Only STEREO, AC_3_7_1 and AC_3_5_1 map to a FourCC; any other format throws
        // ContentException.
        switch (audioFormat) {
            case STEREO:
                return AudioStreamType.AACL.getFourCC();
            case AC_3_7_1:
                return AudioStreamType.ATMOS.getFourCC();
            case AC_3_5_1:
                return AudioStreamType.DDP.getFourCC();
            default:
                throw new ContentException(ContentException.ContentError.UNKNOWN_AUDIO_TRACK,
                        String.format(Locale.US, "Unknown audio stream type %s.", audioFormat));
        }
    }

    /**
     * @param fourCC             FourCC which represents how audio is encoded.
     * @param channelConfiguration DD+ channel configuration field that helps us differentiate
     *                           between DD+ Stereo vs. Surround. It is nullable because it may not be present.
     * @return Non-null AudioFormat enum based on FourCC string passed in.
     */
    @Nonnull
    public static AudioFormat convertFourCCToAudioFormat(@Nonnull final String fourCC, @Nullable final String channelConfiguration) {
        Preconditions.checkNotNull(fourCC, "fourCC");

        AudioFormat audioFormat;
        // Matching ignores case. An unrecognised FourCC silently becomes STEREO rather than
        // failing, so this is not an exact inverse of convertAudioFormatToFourCC.
        if (AudioStreamType.ATMOS.getFourCC().equalsIgnoreCase(fourCC)) {
            audioFormat = AudioFormat.AC_3_7_1;
        } else if (AudioStreamType.DDP.getFourCC().equalsIgnoreCase(fourCC)) {
            audioFormat = AudioFormat.AC_3_5_1;
        } else {
            audioFormat = AudioFormat.STEREO;
        }

        // The channel configuration is consulted only for ATMOS or DDP FourCCs. The stereo marker
        // downgrades either one to STEREO, and a null configuration leaves the format unchanged.
        if (audioFormat != AudioFormat.STEREO) {
            // Check if this is the special 'stereo' channel configuration for DD+ audio.
            if (channelConfiguration != null && channelConfiguration.equalsIgnoreCase(DASH_EC3_STEREO_AUDIO_CONFIGURATION_VALUE)) {
                audioFormat = AudioFormat.STEREO;
            }
        }

        return audioFormat;
    }

    /**
     * @param streamIndices List of stream indices to determine available audio formats from.
     * @return Immutable set of audio formats that can be queried by UrlSelectors.
     */
    @Nonnull
    public static ImmutableSet<AudioFormat> getAvailableAudioFormats(@Nonnull final List<StreamIndex> streamIndices) {
        Preconditions.checkNotNull(streamIndices, "streamIndices");

        final ImmutableSet.Builder<AudioFormat> builder = ImmutableSet.builder();
        for (final StreamIndex streamIndex : streamIndices) {
            // Quality levels without a FourCC are skipped. The set keeps each format once, however
            // many levels share it.
            for (final QualityLevel qualityLevel : streamIndex.getSortedQualityLevels(0)) {
                if (qualityLevel.getFourCC() != null) {
                    // Channel configuration is not known here, so it is passed as null.
                    builder.add(convertFourCCToAudioFormat(qualityLevel.getFourCC(), null));
                }
            }
        }

        // Now check if we need to filter out any AudioFormats based on configuration.
        final boolean supportsDolby51 = DeviceCapabilityConfig.getInstance().supportsDolby51();
        final boolean supportsDolbyAtmos = DeviceCapabilityConfig.getInstance().isDolbyDigitalPlusWithAtmosSupported();

        // The cap starts at AudioFormat.MAX. A device without Dolby 5.1 support is capped at
        // STEREO even if it reports Atmos support. The Atmos check only applies when MAX is
        // AC_3_7_1.
        AudioFormat maxFormat = AudioFormat.MAX;
        if (!supportsDolby51) {
            maxFormat = AudioFormat.STEREO;
        } else if (AudioFormat.AC_3_7_1.equals(maxFormat) && !supportsDolbyAtmos) {
            // Without Atmos support, cap at 5.1.
            maxFormat = AudioFormat.AC_3_5_1;
        }

        final ImmutableSet<AudioFormat> set = builder.build();
        final ImmutableSet<AudioFormat> lessThanFormats = AudioFormat.getLessThanOrEqualFormats(maxFormat);
        // Keeps only formats that are both present in the manifest and within the cap.
        // immutableCopy detaches the result from the live intersection view.
        final Sets.SetView<AudioFormat> intersect = Sets.intersection(set, lessThanFormats);
        return intersect.immutableCopy();
    }
}
