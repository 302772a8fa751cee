package com.amazon.video.sdk.stream

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporter
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporter.Source
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporter.Type
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleConfig
import com.amazon.avod.util.DLog
import com.amazon.avod.util.SDKPlayerLogger
import com.amazon.video.sdk.avod.playbackclient.activity.feature.PlaybackSubtitleFeature
import com.amazon.video.sdk.player.PlaybackSessionLifecycle

/**
 * Subtitle stream group for one playback session. All work on PlaybackSubtitleFeature is posted to
 * the main looper, so state changes made through this class take effect asynchronously.
 */
internal class TimedTextStreamGroupImpl (
    context: Context,
    timedTextStreamPreferencesProvider: StreamPreferencesProvider<TimedTextStreamMatcher>,
    timedTextConfig: TimedTextConfig,
    audioStreamGroup: AudioStreamGroup,
    private val aloysiusInteractionReporter: AloysiusInteractionReporter,
    defaultTimedTextLanguageCodes: Set<String> = SubtitleConfig.getInstance().defaultLanguageCodes
) : TimedTextStreamGroup, PlaybackSessionLifecycle {
    private val playbackSubtitleFeature: PlaybackSubtitleFeature
    private val mainThreadHandler: Handler
    private var defaultSubtitleLanguageCodes: Set<String>
    private val subtitlePreferencesProvider: StreamPreferencesProvider<TimedTextStreamMatcher>
    private var currentTimedTextConfig: TimedTextConfig
    private var currentActiveStream: TimedTextStream
    override fun getType(): StreamType {
        return StreamType.TimedText
    }

    override fun getActiveStream(): TimedTextStream {
        return this.currentActiveStream
    }

    override fun getStreams(): List<TimedTextStream> {
        return this.playbackSubtitleFeature.getCurrentTimedTextStreams()
    }

    init {
        defaultSubtitleLanguageCodes = defaultTimedTextLanguageCodes
        subtitlePreferencesProvider = timedTextStreamPreferencesProvider
        playbackSubtitleFeature = PlaybackSubtitleFeature(context, timedTextStreamPreferencesProvider, timedTextConfig, audioStreamGroup)
        mainThreadHandler = Handler(Looper.getMainLooper())
        // Placeholder until updateActiveStream runs after onPrepared or a selection;
        // getActiveStream never returns null.
        currentActiveStream = TimedTextStreamData(
                "",
                "",
                TimedTextType.from(""),
                TimedTextSubtype.from(""),
                TimedTextStreamMatcher(""))
        currentTimedTextConfig = timedTextConfig
    }

    /**
     * Must run on the main thread, as every caller posts it there. With no current subtitle
     * language it falls back to preference-based selection; otherwise it mirrors the feature's
     * language. A null languageCode in that branch throws.
     */
    private fun updateActiveStream() {
        val timedTextLanguage = playbackSubtitleFeature.getCurrentSubtitleLanguage()
        if (timedTextLanguage == null) {
            currentActiveStream = getTimedTextActiveStream(getStreams(), subtitlePreferencesProvider.get(), defaultSubtitleLanguageCodes)
        } else {
            // The same subtype feeds both the stream and its matcher so the two agree.
            var timedTextSubtype = TimedTextSubtype.from(timedTextLanguage.subtitleSubtype.toString())
            currentActiveStream = TimedTextStreamData(
                    timedTextLanguage.displayName ?: "",
                    timedTextLanguage.languageCode!!,
                    TimedTextType.from(timedTextLanguage.subtitleType.toString()),
                    timedTextSubtype,
                TimedTextStreamMatcher(timedTextLanguage.languageCode!!, timedTextSubtype),
                    timedTextLanguage.displayName)

            DLog.logf("current Active TimedText Stream Language: %s", getActiveStream().language)
        }
    }

    /**
     * Asynchronous: getActiveStream called right after this may still return the previous stream.
     */
    fun selectActiveTimedTextStream(stream: TimedTextStream) {
        mainThreadHandler.post {
            playbackSubtitleFeature.updateCurrentSubtitleLanguage(stream.language)
            updateActiveStream()
        }
    }

    override fun onPrepared(videoPresentation: VideoPresentation, videoRenderingSettings: VideoRenderingSettings) {
        mainThreadHandler.post {
            // Requires a non-null parent view; otherwise the posted runnable throws on the main
            // thread.
            playbackSubtitleFeature.prepareForPlayback(videoPresentation, videoRenderingSettings.getParentView()!!)
            updateActiveStream()
        }
    }

    fun notifyStart() {
        mainThreadHandler.post {
            playbackSubtitleFeature.notifyStart()
            // Applied after notifyStart so the latest stored config overrides whatever start-up
            // applies.
            playbackSubtitleFeature.setTimedTextConfig(currentTimedTextConfig)
        }
    }

    fun reset() {
        mainThreadHandler.post { playbackSubtitleFeature.reset() }
    }

    override fun onTerminate(terminating: Boolean) {
        mainThreadHandler.post { playbackSubtitleFeature.destroy() }
    }

    override fun isShowingCaptions(): Boolean {
        return playbackSubtitleFeature.isShowingSubtitles()
    }

    override fun showCaptions(show: Boolean) {
        SDKPlayerLogger.log("StreamFeature.TimedTextStreamGroup.showCaptions(%s)", show)
        // Reported on the calling thread before the posted change runs.
        aloysiusInteractionReporter.reportEvent(if (show) Type.TimedTextOn else Type.TimedTextOff, Source.PlayerSDK)
        mainThreadHandler.post {
            playbackSubtitleFeature.showSubtitles(show)
        }
    }

    fun setTimedTextConfig(timedTextConfig: TimedTextConfig) {
        // Stored immediately so a later notifyStart re-applies it. The posted runnable reads the
        // field when it runs, so the most recent value wins.
        this.currentTimedTextConfig = timedTextConfig
        mainThreadHandler.post {
            playbackSubtitleFeature.setTimedTextConfig(currentTimedTextConfig)
        }
    }

    companion object {
        /**
         * Chooses current active stream from available [TimedTextStream] and [TimedTextStreamMatcher]s
         *
         * For subtitle selection, it first tries to make an exact match against available streams using your 'subtitle preferences'.
         * If that doesn't yield a result, a more flexible approach is attempted, where a subtitle is selected whose
         * language matches the user's 'subtitle preferences' but has a different subtype (e.g. DIALOG vs SDH).
         * If no such subtitle is found either, it searches the default subtitle language codes.
         * Finally it will select the first subtitle in the list
         *
         * @param streams A list of available timed text streams
         * @param timedTextStreamPreferences User preferences for how timed text streams should be handled
         * @param defaultSubtitleLanguageCodes Language codes to fall back on when no preference matches
         */
        @JvmStatic
        fun getTimedTextActiveStream(
        streams: List<TimedTextStream>,
            timedTextStreamPreferences: List<TimedTextStreamMatcher>, defaultSubtitleLanguageCodes: Set<String>) : TimedTextStream {
            // No streams yields the empty placeholder.
            if (streams.size < 1) {
                return TimedTextStreamData(
                    "",
                    "",
                    TimedTextType.from(""),
                TimedTextSubtype.from(""),
                    TimedTextStreamMatcher("")
                )
            }
            else if(streams.size == 1){
                // A single stream is returned without consulting preferences or defaults.
                return streams.first()
            }
            // An exact language and subtype match for any preference beats a language-only match
            // for an earlier one. With prefs [fr/SDH, en/Dialog] and streams [fr/Dialog,
            // en/Dialog], en/Dialog is returned. softMatch keeps the first language-only hit seen.
            var softMatch: TimedTextStream? = null
            for (stream in timedTextStreamPreferences) {
                for (timedTextStream in streams) {
                    if (stream.language == timedTextStream.language) {
                        // Language comparison here is case-sensitive, unlike the default-code pass
                        // below.
                        if (stream.subType == timedTextStream.subtype) {
                            return timedTextStream
                        } else if (softMatch == null) {
                            softMatch = timedTextStream
                        }
                    }
                }
            }
            if (softMatch != null) {
                return softMatch
            }
            // Priority follows the set's iteration order; within a code, the first stream in list
            // order wins.
            for (subtitleCode in defaultSubtitleLanguageCodes) {
                for (stream in streams) {
                    if (stream.language.equals(subtitleCode, ignoreCase = true)) {
                        return stream
                    }
                }
            }
            return streams.first()
        }
    }
}
