/*
 * Shows subtitles for one playback. prepareForPlayback builds the text controller on the given
 * view and reads the offered language codes from the player's experience controller. When that
 * player streams subtitles, a downloader is started whose listeners replace the offered languages
 * and collect cue fragments for the chosen language only. Choosing a language clears the collected
 * cues and asks the player for that language's stream. notifyStart begins a loop on the main
 * looper that drops ended fragments and shows the cue at the player's position; reset stops the
 * loop, and destroy also releases the downloader and the player references.
 */
package com.amazon.video.sdk.avod.playbackclient.activity.feature

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.amazon.avod.core.subtitle.SubtitleType
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.playback.PlaybackExperienceController
import com.amazon.avod.playbackclient.listeners.SubtitleLoadListener
import com.amazon.avod.playbackclient.subtitle.download.LanguageSupportedListener
import com.amazon.avod.playbackclient.subtitle.internal.CompositeSubtitleElement
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleCollection
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleLanguage
import com.amazon.avod.playbackclient.subtitle.views.SubtitleTextController
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.avod.playbackclient.subtitle.download.SubtitleStreamingDownloader
import com.amazon.video.sdk.avod.playbackclient.subtitle.views.DefaultSubtitleTextController
import com.amazon.video.sdk.stream.AudioStreamGroup
import com.amazon.video.sdk.stream.StreamPreferencesProvider
import com.amazon.video.sdk.stream.TimedTextConfig
import com.amazon.video.sdk.stream.TimedTextStream
import com.amazon.video.sdk.stream.TimedTextStreamData
import com.amazon.video.sdk.stream.TimedTextStreamMatcher
import com.amazon.video.sdk.stream.TimedTextSubtype
import com.amazon.video.sdk.stream.TimedTextType
import com.google.common.collect.ImmutableSet
import java.util.Locale

/**
 * Subtitles of one playback on the screen. Once a presentation is prepared its player's subtitle
 * languages are offered; the chosen language's cues are streamed by the player, read by a
 * [SubtitleStreamingDownloader], and from start on the cue at the player's position is shown while
 * subtitles are on. Every call comes on the main thread.
 */
class PlaybackSubtitleFeature(
    private val context: Context,
    timedTextStreamPreferencesProvider: StreamPreferencesProvider<TimedTextStreamMatcher>,
    timedTextConfig: TimedTextConfig,
    audioStreamGroup: AudioStreamGroup
) {
    /**
     * Posts the render loop to the main looper, so cue lookups and view changes happen on the main
     * thread.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    /**
     * Set by prepareForPlayback and cleared by destroy; while it is null, renderCurrentCue does
     * nothing.
     */
    private var videoPresentation: VideoPresentation? = null
    private var playbackExperienceController: PlaybackExperienceController? = null
    /**
     * Built again on each prepareForPlayback over the given parent view; it is null before that
     * and after destroy.
     */
    private var subtitleTextController: SubtitleTextController? = null
    /**
     * Non-null only when the player streams subtitles; updateCurrentSubtitleLanguage asks for a
     * language's stream only then.
     */
    private var subtitleDownloader: SubtitleStreamingDownloader? = null
    /**
     * Empty until prepared, then filled from the player's language codes, and replaced whenever
     * the downloader reports the languages it supports.
     */
    private var availableLanguages: ImmutableSet<SubtitleLanguage> = ImmutableSet.of()
    /**
     * Null until a language from availableLanguages is chosen; the load listener keeps only
     * fragments whose language code matches it.
     */
    private var currentLanguage: SubtitleLanguage? = null
    // The cues loaded for the current language, one collection per fragment with the fragment's
    // end (null when not known), in arrival order.
    private val loadedCues = ArrayList<Pair<Long?, SubtitleCollection>>()
    /**
     * Off by default, so the render loop keeps the text hidden until showSubtitles(true).
     */
    private var showingSubtitles = false
    /**
     * Guards notifyStart so that only one render loop is posted; reset turns it off again.
     */
    private var started = false

    /**
     * The downloader's report of supported languages replaces the offered set, which
     * getCurrentTimedTextStreams and updateCurrentSubtitleLanguage read.
     */
    private val languageSupportedListener = LanguageSupportedListener { languages, _ ->
        availableLanguages = languages
    }

    /**
     * Appends each fragment as it arrives, so loadedCues stays in arrival order, which
     * renderCurrentCue relies on to prefer the newest.
     */
    private val subtitleLoadListener = SubtitleLoadListener { language, subtitleCollection, _, endTime ->
        // Fragments of a language left since they were requested are dropped.
        if (language.languageCode == currentLanguage?.languageCode) {
            loadedCues.add(Pair(endTime.orNull(), subtitleCollection))
        }
    }

    /**
     * Renders once and posts itself again after RENDER_INTERVAL_MILLIS, so the loop runs until
     * reset removes it from the handler.
     */
    private val renderRunnable = object : Runnable {
        override fun run() {
            renderCurrentCue()
            mainThreadHandler.postDelayed(this, RENDER_INTERVAL_MILLIS)
        }
    }

    /**
     * May run again for a new presentation, and the text controller is rebuilt each time. When the
     * player has no experience controller, it returns once the text controller is set, leaving the
     * languages offered before unchanged.
     */
    fun prepareForPlayback(videoPresentation: VideoPresentation, parentView: ViewGroup) {
        this.videoPresentation = videoPresentation
        val controller = DefaultSubtitleTextController(parentView)
        controller.initialize(null)
        subtitleTextController = controller

        val experienceController = videoPresentation.getPlayer().getPlaybackExperienceController() ?: return
        playbackExperienceController = experienceController
        // Each code becomes a subtitle language named in the device's language; for example, the
        // tag fr on an English device reads French.
        availableLanguages = ImmutableSet.copyOf(
            experienceController.getAvailableSubtitleLanguageCodes().map { languageCode ->
                SubtitleLanguage(languageCode, SubtitleType.SUBTITLE, null, displayNameOf(languageCode), false, "")
            }
        )
        // Without streamed subtitles the languages stay offered, but no downloader exists, so
        // choosing one later loads no cues.
        if (!experienceController.isStreamingSubtitlesSupported()) {
            DLog.warnf("The player streams no subtitles; %s languages are offered without cues", availableLanguages.size)
            return
        }
        subtitleDownloader = SubtitleStreamingDownloader(
            experienceController,
            languageSupportedListener,
            subtitleLoadListener,
            availableLanguages
        ).also {
            it.initialize()
            it.startDownload()
        }
        // A language chosen before this call, from an earlier preparation, has its stream
        // requested from this player too.
        currentLanguage?.let { experienceController.startSubtitleDownload(it.languageCode) }
    }

    /**
     * Builds one stream per offered language. A missing display name gives an empty label, and the
     * type and subtype are looked up by the names of the language's own values.
     */
    fun getCurrentTimedTextStreams(): List<TimedTextStream> = availableLanguages.map { language ->
        val timedTextSubtype = TimedTextSubtype.from(language.subtitleSubtype.toString())
        TimedTextStreamData(
            language.displayName ?: "",
            language.languageCode,
            TimedTextType.from(language.subtitleType.toString()),
            timedTextSubtype,
            TimedTextStreamMatcher(language.languageCode, timedTextSubtype),
            language.displayName
        )
    }

    fun getCurrentSubtitleLanguage(): SubtitleLanguage? = currentLanguage

    fun updateCurrentSubtitleLanguage(languageCode: String) {
        // Looks the code up among the offered languages; an unknown code leaves the current choice
        // and its cues as they are.
        val language = availableLanguages.firstOrNull { it.languageCode == languageCode }
        if (language == null) {
            DLog.warnf("Subtitle language %s is not offered; %s stays", languageCode, currentLanguage)
            return
        }
        // Choosing the current language again keeps the cues already loaded.
        if (language == currentLanguage) {
            return
        }
        currentLanguage = language
        // Cues of the old language are dropped and the text is blanked. Fragments of that language
        // still arriving are refused by the load listener, since currentLanguage has changed. If
        // subtitles are on, the next render tick shows the text again.
        loadedCues.clear()
        subtitleTextController?.setSubtitle(CompositeSubtitleElement.NO_CAPTION)
        subtitleTextController?.hideSubtitle()
        // Only a player that streams subtitles is asked for the new language's stream.
        if (subtitleDownloader != null) {
            playbackExperienceController?.startSubtitleDownload(languageCode)
        }
    }

    /**
     * Posting the loop twice would run two loops at once, so later calls are ignored until reset.
     */
    fun notifyStart() {
        if (started) {
            return
        }
        started = true
        mainThreadHandler.post(renderRunnable)
    }

    /**
     * The SDK's [TimedTextConfig] names no part of the look, so the controller keeps the look it
     * was built with.
     */
    fun setTimedTextConfig(timedTextConfig: TimedTextConfig) {
        DLog.logf("PlaybackSubtitleFeature.setTimedTextConfig(%s)", timedTextConfig)
    }

    fun isShowingSubtitles(): Boolean = showingSubtitles

    /**
     * Showing renders the cue at once instead of waiting for the next tick, so text appears even
     * before notifyStart. Hiding only hides the view and keeps the loaded cues.
     */
    fun showSubtitles(show: Boolean) {
        showingSubtitles = show
        if (show) {
            renderCurrentCue()
        } else {
            subtitleTextController?.hideSubtitle()
        }
    }

    /** Back to before the start: no cue shown, none loaded; the presentation stays prepared. */
    fun reset() {
        // Clearing started lets a later notifyStart post the loop again, and removing the
        // callbacks stops the running one.
        started = false
        mainThreadHandler.removeCallbacks(renderRunnable)
        loadedCues.clear()
        subtitleTextController?.reset()
    }

    fun destroy() {
        // Reset runs first, so the loop is stopped before the controllers it uses are dropped.
        reset()
        subtitleDownloader?.destroy()
        subtitleDownloader = null
        // The player is told to stop streaming only after the downloader that read its stream is
        // destroyed.
        playbackExperienceController?.stopSubtitleDownload()
        playbackExperienceController = null
        subtitleTextController = null
        videoPresentation = null
    }

    /**
     * Does nothing before prepareForPlayback or after destroy, and with subtitles off it only
     * hides the text.
     */
    private fun renderCurrentCue() {
        val controller = subtitleTextController ?: return
        val presentation = videoPresentation ?: return
        if (!showingSubtitles) {
            controller.hideSubtitle()
            return
        }
        // For a position of 12,000 ms and fragments that arrived ending at 10,000 ms, then 14,000
        // ms, then unknown: the first is removed, the unknown-end fragment is asked first, then
        // the 14,000 ms one, and with no cue NO_CAPTION is shown.
        val positionMillis = presentation.getPlayer().getCurrentPosition()
        // Fragments that ended before the position are done with.
        loadedCues.removeAll { (endMillis, _) -> endMillis != null && endMillis < positionMillis }
        // The newest fragment that has a cue at the position wins.
        val cue = loadedCues.asReversed().firstNotNullOfOrNull { (_, cues) -> cues.getSubtitleElementAt(positionMillis) }
        // The view is shown even when no cue covers the position, holding the empty caption.
        controller.setSubtitle(cue ?: CompositeSubtitleElement.NO_CAPTION)
        controller.showSubtitle()
    }

    /**
     * The name is written in the language of the first locale of the current configuration.
     */
    private fun displayNameOf(languageCode: String): String =
        Locale.forLanguageTag(languageCode).getDisplayName(context.resources.configuration.locales[0])

    private companion object {
        // How often the cue at the player's position is looked up while playback runs.
        const val RENDER_INTERVAL_MILLIS = 100L
    }
}
