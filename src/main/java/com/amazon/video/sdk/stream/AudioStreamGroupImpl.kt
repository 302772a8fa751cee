package com.amazon.video.sdk.stream

import com.amazon.avod.content.urlvending.AudioTrackMetadata
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.avod.playback.IllegalPlayerStateException
import com.amazon.avod.playback.PlaybackExperienceController
import com.amazon.avod.playbackclient.live.LiveLanguageTransformer
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.player.PlaybackSessionLifecycle
import com.amazon.video.sdk.stream.util.generateAudioStreamsList
import com.google.common.base.Optional
import com.google.common.collect.ImmutableList
import java.util.Locale

/**
 * Support for Audio Stream Group
 *
 * Audio Stream Group retrieves information about Audio Streams (media tracks)
 * available for playback.  Currently, the active audio stream (current audio
 * language) cannot be changed from the AudioStream interface.
 *
 * Client preference matching occurs automatically. Presently, only language
 * and subtype preferences are supported.
 *
 * Each AudioStream created from audio track metadata will be populated with the following fields:
 *
 * ID - The audio track ID, which is typically a language like "en" or "de", but can also have
 * other values.
 *
 * Language - The "display" language for the audio stream.
 *
 * AudioType - "Dialog", "Commentary", or "Descriptive"
 *
 * Matcher - Used for client preference matching. Currently only Language and SubType are supported.
 */
class AudioStreamGroupImpl
/**
 * The preferences provider is consulted each time a default stream is chosen. The transformer
 * defaults to a fresh instance.
 */
constructor(private val audioStreamPreferencesProvider: StreamPreferencesProvider<AudioStreamMatcher>,
            private val liveLanguageTransformer: LiveLanguageTransformer = LiveLanguageTransformer())
    : AudioStreamGroup, PlaybackSessionLifecycle {

    // override public methods of StreamGroup, AudioStreamGroup
    override val type = StreamType.Audio
    // Returns the cached selection. It changes only when updateActiveStream() runs, not when the
    // controller's track changes.
    override val activeStream: AudioStream
        get() = currentAudioStream
    // Returns a copy, so callers cannot mutate the internal list.
    override val streams: List<AudioStream>
        get() = ImmutableList.copyOf(audioStreams)

    // default audio stream
    private val defaultAudioStream: AudioStream = AudioStreamData(
                id = "%s_%s_%s".format("default", AudioType.Dialog, 0).lowercase(Locale.US),
                language = "default",
                type = AudioType.Dialog,
                matcher = AudioStreamMatcher(
                    language = "default",
                    subType = AudioType.Dialog))

    // private class attributes
    private val audioStreams: ArrayList<AudioStream> = ArrayList()
    private var videoPresentation: VideoPresentation? = null
    private var audioTrackMetadataList: ImmutableList<AudioTrackMetadata> = ImmutableList.of()
    // Stays the synthetic default until onPrepared computes a real selection.
    private var currentAudioStream: AudioStream = defaultAudioStream

    /**
     * Get Audio Stream for current audio language
     */
    private val currentStream: AudioStream
        get() {
            videoPresentation?.run {
                val playbackExperienceController = this.player.playbackExperienceController
                val isLiveStream = this.specification.isLiveStream
                try {
                    // If no stream id matches, first() throws NoSuchElementException. The catch
                    // below turns that into preference-based selection instead of a failure. Live
                    // content matches on the current audio language; otherwise the track id is
                    // matched, and a track id of "ALL" is never looked up.
                    if (isLiveStream) {
                        DLog.logf("AudioStreamGroup: stream identified as liveStream")
                        if (playbackExperienceController.getCurrentAudioLanguage().isPresent) {
                            return audioStreams.first {
                                it.id == playbackExperienceController.getCurrentAudioLanguage().get()
                            }
                        }
                    } else if (playbackExperienceController.getAudioTrackId().isPresent && playbackExperienceController.getAudioTrackId().orNull() != "ALL") {
                        DLog.logf("AudioStreamGroup: stream not identified as liveStream")
                        return audioStreams.first {
                            it.id == playbackExperienceController.getAudioTrackId().get()
                        }
                    }
                } catch (exception: NoSuchElementException) {
                    DLog.logf("AudioStreamGroup: No matching AudioStream found. Resuming to get default active stream")
                }
            }
            // Preferences are re-read from the provider on every evaluation, so a change takes
            // effect at the next updateActiveStream().
            return getDefaultActiveStream(audioStreams,
                    audioStreamPreferencesProvider.get(),
                    defaultAudioTrackId)
        }


    /**
     * Default active stream selection based on client preferences.
     * Go in top to bottom order. Find language with a match.
     *
     * Note: If no complete match is found, falls back to the first stream matching a preferred
     * language, then to the stream flagged as the default track, then to the first stream in the
     * list. If there are no streams at all - fall back to the default stream (default, dialog, 0).
     *
     * @param audioStreams              Active Audio Streams to choose the default stream from.
     * @param audioStreamPreferences    Active preferences to compare against.
     * @param defaultAudioTrackId       The default audio track id for the stream.
     *
     * @return The initially selected/active AudioStream.
     */
    fun getDefaultActiveStream(audioStreams: List<AudioStream>,
                               audioStreamPreferences: List<AudioStreamMatcher>,
                               defaultAudioTrackId: Optional<String>): AudioStream {

        // Holds the first language-only match in preference order. A full language and subtype
        // match from any later preference still wins. Example: preferences [de/Dialog,
        // en/Commentary] with streams [de/Commentary, en/Commentary] returns en/Commentary, not
        // the de fallback.
        var fallbackStream: AudioStream? = null
        for (preferredAudioStream in audioStreamPreferences) {
            for (stream in audioStreams) {
                if (preferredAudioStream.language == stream.language) {
                    if (preferredAudioStream.subType == stream.type) {
                        DLog.logf("AudioStreamGroup: Client preferences are mapped completely with language: %s, subtype: %s", stream.language, stream.type)
                        return stream
                    } else {
                        if (fallbackStream == null) {
                            fallbackStream = stream
                        }
                    }
                }
            }
        }

        if (null == fallbackStream) {
            if (!audioStreams.isEmpty()) {
                // When no track is flagged default, orNull() is null, and equals(null) is false
                // for every id, so this falls through to the first stream.
                fallbackStream = audioStreams.firstOrNull { stream ->
                    stream.id.equals(defaultAudioTrackId.orNull())
                }
                if (null == fallbackStream) {
                    fallbackStream = audioStreams.first()
                    DLog.logf("AudioStreamGroup: Client preferences are not mapped. No default track is defined for any stream. So falling back to first track in the list. TrackId: %s", fallbackStream.id)
                } else {
                    DLog.logf("AudioStreamGroup: Client preferences are not mapped. so selecting the default track with trackId: %s", fallbackStream.id)
                }
            } else {
                // Only reached with an empty stream list, for example before onPrepared or when
                // metadata could not be read. The synthetic id is "default_dialog_0".
                fallbackStream = defaultAudioStream
                DLog.logf("AudioStreamGroup: Client preferences are not mapped. Selecting generic track with trackId: %s", fallbackStream.id)
            }
        } else {
            DLog.logf("AudioStreamGroup: Client preferences are mapped partially with language: %s, subtype: %s", fallbackStream?.language, fallbackStream?.type)
        }
        return fallbackStream
    }

    // Order matters: allAudioTrackMetadata reads videoPresentation, so it must be set first.
    // defaultAudioTrackId reads audioTrackMetadataList, so that must be assigned before
    // updateActiveStream().
    override fun onPrepared(videoPresentation: VideoPresentation, videoRenderingSettings: VideoRenderingSettings) {
        this.videoPresentation = videoPresentation
        audioTrackMetadataList = allAudioTrackMetadata
        audioStreams.clear()
        audioStreams += audioTrackMetadataList.generateAudioStreamsList()

        /**
         * Refresh the active stream now that the available audio streams are known.
         */
        updateActiveStream()
    }

    // Recomputes from the current controller state and caches the result for activeStream.
    fun updateActiveStream() {
        currentAudioStream = currentStream
        DLog.logf("Current audio language is %s", activeStream.language)
    }

    // With no presentation, currentStream skips the controller lookup, and the metadata getters
    // return empty lists. Already built streams and the cached active stream are kept.
    override fun onTerminate(withError: Boolean) {
        videoPresentation?.let {
            videoPresentation = null
        }
    }

    /**
     * Get the default Audio Track Id from the entire AudioTrackMetadata List.
     *
     * @return  Default Audio Track Id, if default track is present
     *          else Optional.absent()
     */
    private val defaultAudioTrackId: Optional<String>
        get() = audioTrackMetadataList
                .firstOrNull { it.isDefaultAudioTrack }
                ?.run {
                    // Only the first track flagged as default is used; any later flags are
                    // ignored.
                    Optional.of(this.audioTrackId)
                } ?: Optional.absent()

    /**
     * Retrieve a list of audio track metadata objects from the video presentation.
     *
     * @return All audio track metadata related to the video presentation.
     */
    private val allAudioTrackMetadata: ImmutableList<AudioTrackMetadata>
        get() = videoPresentation?.run {
            // Live content builds metadata from manifest languages. Other content asks the
            // controller, and an IllegalPlayerStateException yields an empty list, which leads to
            // the synthetic default stream.
            return if (this.specification.isLiveStream) {
                liveAudioTrackMetadata
            } else {
                try {
                    this.player.playbackExperienceController.audioTrackMetadataList
                } catch (exception: IllegalPlayerStateException) {
                    ImmutableList.of<AudioTrackMetadata>()
                }
            }
        } ?: ImmutableList.of()

    /**
     * Obtain a list of AudioTrackMetadata objects from the local manifest.
     * Used only if the content is live.
     *
     * @return AudioTrackMetadata for each available audio language that can be transformed.
     */
    private val liveAudioTrackMetadata: ImmutableList<AudioTrackMetadata>
        get() {
            videoPresentation?.run {
                val playbackExperienceController = this.player.playbackExperienceController
                val availableAudioLanguages = playbackExperienceController.getAvailableAudioLanguages()

                DLog.logf("Available audio languages (from manifest) are %s", availableAudioLanguages)

                val populatedAudioTrackMetadata = ImmutableList.builder<AudioTrackMetadata>()

                for (audioLabel in availableAudioLanguages) {
                    // Transform manifest code to language code.
                    val audioTrackLanguage = liveLanguageTransformer.transformManifestCodeToLanguageCode(audioLabel)
                            // Transform raw manifest code to locale-specific language display name.
                    val audioTrackLabel = liveLanguageTransformer.transformManifestCodeToDisplayName(audioLabel)
                    // A manifest entry is marked default when its label equals the controller's
                    // current audio track id.
                    val isDefaultAudioTrack = audioLabel == playbackExperienceController.getAudioTrackId().orNull()

                    // Labels the transformer cannot map to both a language code and a display name
                    // are dropped, so they never become streams.
                    if (audioTrackLanguage != null && audioTrackLabel != null) {
                        populatedAudioTrackMetadata.add(
                                AudioTrackMetadata(
                                        /*audioTrackId=*/audioLabel,
                                        "",
                                        // Locale-specific language display name.
                                        audioTrackLabel,
                                        // Language code.
                                        audioTrackLanguage,
                                        isDefaultAudioTrack,
                                        "", ""))
                    }
                }
                return populatedAudioTrackMetadata.build()
            }
            // Reached only when there is no video presentation.
            return ImmutableList.of()
        }
}
