/*
 * Owns the audio, video and timed-text stream groups of one playback session and relays stream and
 * variant changes to registered listeners. onPrepared builds the groups from the prepared
 * presentation and hooks two player listeners, and onTerminate unhooks them and drops the groups,
 * so the stream getters return null outside a session. The audio and timed-text groups read the
 * preference lists through provider objects, so preferences set after preparation still reach
 * them. An audio selection is passed to the player's controller and is reported only when the
 * player signals a successful track change, while a timed-text selection is applied and reported
 * at once.
 */
package com.amazon.video.sdk.stream

import com.amazon.avod.media.AudioFormat
import com.amazon.avod.media.VideoResolution
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporter
import com.amazon.avod.playback.AudioTrackChangeListener
import com.amazon.avod.playback.PlaybackEventContext
import com.amazon.avod.playback.PlaybackQualityChangedEventListener
import com.amazon.avod.util.DLog
import com.amazon.avod.util.SDKPlayerLogger
import com.amazon.video.sdk.player.EventListener
import com.amazon.video.sdk.player.PlaybackSessionLifecycle
import com.amazon.video.sdk.player.PlayerConfig
import com.google.common.base.Optional

/**
 * Implementation of [StreamFeature]
 */
open class StreamFeatureImpl(
    config: PlayerConfig,
    private val aloysiusInteractionReporter: AloysiusInteractionReporter
) : StreamFeature, PlaybackSessionLifecycle {

    private val context = config.context

    /**
     * Created once with this object and registered with the player of each prepared session; as
     * inner classes they read the current groups and listener sets directly.
     */
    private val audioTrackChangeListener = AudioTrackChangeListenerImpl()

    private val qualityChangeListener = PlaybackQualityChangedEventListenerImpl()

    /**
     * Persistent ActiveStreamChange listeners, kept until removed with off; being a set, a
     * callback registered twice is stored and called once.
     */
    private val streamChangeEventListenerSet: MutableSet<EventListener<StreamEvent.ActiveStreamChange>> =
        mutableSetOf()

    /**
     * One-shot ActiveStreamChange listeners, emptied on the next dispatch of that event.
     */
    private val streamChangeOneTimeEventListenerSet: MutableSet<EventListener<StreamEvent.ActiveStreamChange>> =
        mutableSetOf()

    private val variantChangeEventListenerSet: MutableSet<EventListener<StreamEvent.ActiveVariantChange>> =
        mutableSetOf()

    private val variantChangeOneTimeEventListenerSet: MutableSet<EventListener<StreamEvent.ActiveVariantChange>> =
        mutableSetOf()

    /**
     * Returns the backing field on every call rather than a snapshot, so an audio group built in
     * onPrepared sees later changes made through the audioStreamPreferences setter.
     */
    private val audioStreamPreferencesProvider = object : StreamPreferencesProvider<AudioStreamMatcher> {
        override fun get(): List<AudioStreamMatcher> = _audioStreamPreferences
    }

    private val timedTextStreamPreferencesProvider = object : StreamPreferencesProvider<TimedTextStreamMatcher> {
        override fun get(): List<TimedTextStreamMatcher> = _timedTextStreamPreferences
    }

    private var audioStreamGroup: AudioStreamGroupImpl? = null

    private var videoStreamGroup: VideoStreamGroupImpl? = null

    private var timedTextStreamGroup: TimedTextStreamGroupImpl? = null

    private var _videoPresentation: VideoPresentation? = null

    private var _videoRenderingSettings: VideoRenderingSettings? = null

    private var _audioStreamPreferences: List<AudioStreamMatcher>

    private var _timedTextStreamPreferences: List<TimedTextStreamMatcher>

    /**
     * Kept here so a config set before onPrepared, or between sessions, is handed to the next
     * timed-text group.
     */
    private var _timedTextConfig: TimedTextConfig

    init {
        // An absent features or stream section in the config falls back to an empty preference
        // list.
        _audioStreamPreferences =
            config.features?.stream?.preferredAudioStreams ?: emptyList()

        _timedTextStreamPreferences =
            config.features?.stream?.preferredTimedTextStreams ?: emptyList()

        _timedTextConfig = TimedTextConfigData()
    }

    override fun onPrepared(
        videoPresentation: VideoPresentation,
        videoRenderingSettings: VideoRenderingSettings
    ) {
        _videoPresentation = videoPresentation
        _videoRenderingSettings = videoRenderingSettings

        // Added on every onPrepared and removed in onTerminate, so each session's player gets
        // exactly these two listeners.
        videoPresentation.player.addListener(audioTrackChangeListener)
        videoPresentation.player.addListener(qualityChangeListener)

        videoStreamGroup = VideoStreamGroupImpl().apply {
            onPrepared(videoPresentation, videoRenderingSettings)
        }

        // Must be created before the timed-text group, which receives it through the non-null
        // assertion below.
        audioStreamGroup = AudioStreamGroupImpl(
            audioStreamPreferencesProvider
        ).apply {
            onPrepared(videoPresentation, videoRenderingSettings)
        }

        // The timed-text group is always created, but only prepared when a parent view exists;
        // otherwise changeParentView can prepare it later.
        timedTextStreamGroup = TimedTextStreamGroupImpl(
            context,
            timedTextStreamPreferencesProvider,
            _timedTextConfig,
            audioStreamGroup!!,
            aloysiusInteractionReporter
        )

        if (videoRenderingSettings.parentView != null) {
            timedTextStreamGroup?.onPrepared(videoPresentation, videoRenderingSettings)
        }
    }

    /**
     * Listeners are removed before the presentation reference is cleared, since the player is
     * reached only through it; groups are then terminated and nulled, so a second call does
     * nothing.
     */
    override fun onTerminate(force: Boolean) {
        _videoPresentation?.player?.removeListener(audioTrackChangeListener)
        _videoPresentation?.player?.removeListener(qualityChangeListener)
        _videoPresentation = null
        audioStreamGroup?.onTerminate(force)
        videoStreamGroup?.onTerminate(force)
        timedTextStreamGroup?.onTerminate(force)
        audioStreamGroup = null
        videoStreamGroup = null
        timedTextStreamGroup = null
    }

    /**
     * Resets the timed-text group, then re-prepares and restarts it only for a non-null parent
     * view; with a null view it stays reset, and with no session the group is null and nothing
     * happens.
     */
    fun changeParentView(
        videoPresentation: VideoPresentation,
        videoRenderingSettings: VideoRenderingSettings
    ) {
        timedTextStreamGroup?.reset()
        if (videoRenderingSettings.parentView != null) {
            timedTextStreamGroup?.onPrepared(videoPresentation, videoRenderingSettings)
            timedTextStreamGroup?.notifyStart()
        }
    }

    override val audioStreams: AudioStreamGroup?
        get() = audioStreamGroup

    override val videoStreams: VideoStreamGroup?
        get() = videoStreamGroup

    override val timedTextStreams: TimedTextStreamGroup?
        get() = timedTextStreamGroup

    override var audioStreamPreferences: List<AudioStreamMatcher>
        get() = _audioStreamPreferences
        set(value) {
            SDKPlayerLogger.log("StreamFeature.setAudioStreamPreferences(%s)", value)
            _audioStreamPreferences = value
        }

    override var timedTextStreamPreferences: List<TimedTextStreamMatcher>
        get() = _timedTextStreamPreferences
        set(value) {
            SDKPlayerLogger.log("StreamFeature.setTimedTextStreamPreferences(%s)", value)
            _timedTextStreamPreferences = value
        }

    override fun selectActiveAudioStream(stream: AudioStream) {
        SDKPlayerLogger.log("StreamFeature.selectActiveAudioStream(%s)", stream)

        // Choosing the stream that is already active is a no-op, compared with equals.
        if (stream == audioStreamGroup?.activeStream) {
            DLog.logf("Selected the active audio stream %s, ignoring", stream)
        } else {
            // No event is fired here; the audio ActiveStreamChange comes from
            // onAudioTrackChangeCompleted once the player reports success, and without a prepared
            // presentation or controller the request is dropped.
            _videoPresentation?.let { videoPresentation ->
                val controller = videoPresentation.player.playbackExperienceController
                controller?.changeAudio(
                    stream.id,
                    null,
                    stream.language,
                    videoPresentation.specification.isLiveStream
                )
            }
        }
    }

    override fun selectActiveTimedTextStream(stream: TimedTextStream) {
        SDKPlayerLogger.log("StreamFeature.selectActiveTimedTextStream(%s)", stream)

        if (stream == timedTextStreamGroup?.activeStream) {
            DLog.logf("Selected the active timed stream %s, ignoring", stream)
        } else {
            // The event is fired synchronously right after the group applies the selection; with
            // no session nothing is applied or reported.
            timedTextStreamGroup?.let { group ->
                group.selectActiveTimedTextStream(stream)
                onStreamEvent(
                    StreamEvent.ActiveStreamChange(
                        StreamType.TimedText,
                        stream
                    ),
                    streamChangeEventListenerSet,
                    streamChangeOneTimeEventListenerSet
                )
            }
        }
    }

    override fun setTimedTextConfig(timedTextConfig: TimedTextConfig) {
        SDKPlayerLogger.log("StreamFeature.setTimedTextConfig(%s)", timedTextConfig)
        // Stored even when no session exists so the next onPrepared passes it on; a live group is
        // updated immediately.
        _timedTextConfig = timedTextConfig
        timedTextStreamGroup?.setTimedTextConfig(timedTextConfig)
    }

    /**
     * Only the two StreamEvent classes are recognised; any other class is ignored without error,
     * and the unchecked casts hold because the matched class fixes the event type.
     */
    override fun <E : StreamEvent> on(event: Class<E>, callback: EventListener<E>) {
        @Suppress("UNCHECKED_CAST")
        when (event) {
            StreamEvent.ActiveStreamChange::class.java -> {
                streamChangeEventListenerSet.add(callback as EventListener<StreamEvent.ActiveStreamChange>)
            }
            StreamEvent.ActiveVariantChange::class.java -> {
                variantChangeEventListenerSet.add(callback as EventListener<StreamEvent.ActiveVariantChange>)
            }
        }
    }

    override fun <E : StreamEvent> once(event: Class<E>, callback: EventListener<E>) {
        @Suppress("UNCHECKED_CAST")
        when (event) {
            StreamEvent.ActiveStreamChange::class.java -> {
                streamChangeOneTimeEventListenerSet.add(callback as EventListener<StreamEvent.ActiveStreamChange>)
            }
            StreamEvent.ActiveVariantChange::class.java -> {
                variantChangeOneTimeEventListenerSet.add(callback as EventListener<StreamEvent.ActiveVariantChange>)
            }
        }
    }

    /**
     * Removes the callback from both the persistent and the one-shot set, so it stops receiving
     * events however it was registered.
     */
    override fun <E : StreamEvent> off(event: Class<E>, callback: EventListener<E>) {
        @Suppress("UNCHECKED_CAST")
        when (event) {
            StreamEvent.ActiveStreamChange::class.java -> {
                streamChangeEventListenerSet.remove(callback as EventListener<StreamEvent.ActiveStreamChange>)
                streamChangeOneTimeEventListenerSet.remove(callback as EventListener<StreamEvent.ActiveStreamChange>)
            }
            StreamEvent.ActiveVariantChange::class.java -> {
                variantChangeEventListenerSet.remove(callback as EventListener<StreamEvent.ActiveVariantChange>)
                variantChangeOneTimeEventListenerSet.remove(callback as EventListener<StreamEvent.ActiveVariantChange>)
            }
        }
    }

    /**
     * Calls persistent listeners first, then one-shot ones, each with the same event object.
     */
    private fun <E : StreamEvent>onStreamEvent(
        event: E,
        callbacks: Set<EventListener<E>>,
        oneTimeCallbacks: MutableSet<EventListener<E>>
    ) {
        // Iterating a copy lets a callback call on or off during dispatch without modifying the
        // set being looped over.
        callbacks.toList().forEach { callback ->
            callback.on(event)
        }

        // The one-shot set is copied and cleared before calling, so each one-shot callback fires
        // once for this event, and one that registers itself again with once is kept for the next
        // event.
        val pendingOneTimeCallbacks = oneTimeCallbacks.toList()
        oneTimeCallbacks.clear()
        pendingOneTimeCallbacks.forEach { callback ->
            callback.on(event)
        }
    }

    inner class AudioTrackChangeListenerImpl : AudioTrackChangeListener {

        override fun onAudioTrackChangeStarted(
            currentTrackId: Optional<String>,
            desiredTrackId: Optional<String>
        ) {
            DLog.logf(
                "Started audio track change from %s to %s",
                currentTrackId.orNull(),
                desiredTrackId.orNull()
            )
        }

        override fun onAudioTrackChangeCompleted(status: AudioTrackChangeListener.Status) {
            // On success the group first rereads its active stream, so the event carries the new
            // track; failure is only logged and no event is sent.
            if (status === AudioTrackChangeListener.Status.SUCCESS) {
                DLog.logf("Audio track change complete")
                audioStreamGroup?.let { group ->
                    group.updateActiveStream()
                    onStreamEvent(
                        StreamEvent.ActiveStreamChange(
                            StreamType.Audio,
                            group.activeStream
                        ),
                        streamChangeEventListenerSet,
                        streamChangeOneTimeEventListenerSet
                    )
                }
            } else {
                DLog.warnf("Failed to change audio track change")
            }
        }
    }

    inner class PlaybackQualityChangedEventListenerImpl : PlaybackQualityChangedEventListener {

        override fun onVideoQualityChanged(
            index: Int,
            resolution: VideoResolution?,
            resolutions: Array<VideoResolution>?,
            context: PlaybackEventContext?
        ) {
            // The active variant is captured before updating and compared after resolving; the
            // event fires only when they differ, e.g. a report repeating the current resolution
            // updates the variants but sends nothing.
            videoStreamGroup?.let { group ->
                val activeVariant = group.activeStream.activeVariant
                // A null resolution array is treated as empty.
                group.updateVariants(resolution, resolutions ?: emptyArray())
                val newActiveVariant = group.resolveStreamQuality(resolution)
                if (activeVariant != newActiveVariant) {
                    onStreamEvent(
                        StreamEvent.ActiveVariantChange(
                            StreamType.Video,
                            newActiveVariant
                        ),
                        variantChangeEventListenerSet,
                        variantChangeOneTimeEventListenerSet
                    )
                }
            }
        }

        override fun onAudioQualityChanged(
            index: Int,
            format: AudioFormat?,
            context: PlaybackEventContext?
        ) {
            //TODO: Not implemented yet
        }

        override fun onDynamicRangeChange(enabled: Boolean) {
            //TODO: Not implemented yet
        }
    }
}
