/*
 * Converts between audio track ids of the form language_type_index and AudioStreamMatcher pairs of
 * language and AudioType, and picks the track to start with. The companion's getAudioTrackId
 * builds an id from track metadata when the metadata has none. generateAudioStreamMatchers parses
 * ids into matchers, and generateAudioTrackIdsFromStreamMatchers formats matchers back into ids.
 * The only shared state is the constant default index.
 */
package com.amazon.video.sdk.stream.util

import com.amazon.avod.content.urlvending.AudioTrackMetadata
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.AudioType
import com.google.common.collect.ImmutableList

open class MultiTrackAudioUtils {
    companion object {
        private const val AUDIO_STREAM_DEFAULT_INDEX = "0"

        // multi-track audio stream id = AUDIO_LANGUAGE_CODE_AUDIO_TYPE_AUDIO_STREAM_INDEX e.g. en_Commentary_0
        @JvmStatic
        fun getAudioTrackId(
            audioTrackMetadata: AudioTrackMetadata,
            audioTrackMetadataList: ImmutableList<AudioTrackMetadata>,
        ): String {
            // Without an explicit id, build one from language, subtype and position in the list
            return audioTrackMetadata.audioTrackId.ifEmpty {
                // The index is the position of the first equal entry in the list, so metadata with
                // language "en" and subtype "Commentary" at position 2 gives "en_Commentary_2".
                String.format(
                    "%s_%s_%s",
                    audioTrackMetadata.languageCode,
                    audioTrackMetadata.subtype,
                    audioTrackMetadataList.indexOf(audioTrackMetadata)
                )
            }
        }
    }

    // Accept audioTrackIds in the format
    // AUDIO_LANGUAGE_AUDIO_TYPE_AUDIO_INDEX,
    // for example, array of "en-US_Atmos_0", "en-US_AD5.1_0", "es-ES_SD_0", "es-ES_Atmos_0"
    open fun generateAudioStreamMatchers(audioTrackIds: List<String>): List<AudioStreamMatcher> {
        val audioStreamMatchers = arrayListOf<AudioStreamMatcher>()
        audioTrackIds.forEach { audioTrackId ->
            audioTrackId.split("_").also {
                // Ids with fewer than two parts are skipped, so the result can be shorter than the
                // input, and any index part is ignored.
                if (it.size >= 2) {
                    audioStreamMatchers.add(
                        AudioStreamMatcher(it[0], AudioType.from(it[1]))
                    )
                }
            }
        }
        return audioStreamMatchers
    }

    open fun generateAudioTrackIdsFromStreamMatchers(audioStreamMatchers: List<AudioStreamMatcher>): ImmutableList<String> {
        val audioTrackIds = arrayListOf<String>()
        audioStreamMatchers.forEach { audioStreamMatcher ->
            audioTrackIds.add(
                String.format(
                    "%s_%s_%s",
                    audioStreamMatcher.language,
                    AudioType.to(audioStreamMatcher.subType),
                    AUDIO_STREAM_DEFAULT_INDEX
                )
            )
        }
        return ImmutableList.copyOf(audioTrackIds)
    }

    open fun getInitialAudioTrackId(content: ContentConfig, preferredAudioTrackIds: ImmutableList<String>): String? {
        // Live content never gets an initial track; otherwise the first preferred id is used.
        return if (content.videoType.isLive || preferredAudioTrackIds.isEmpty()) {
            null
        } else {
            preferredAudioTrackIds[0]
        }
    }
}
