/*
 * Wraps the video SDK's Player: each call passes straight to it, the track getters and setters map
 * between the SDK's streams and the app's SubtitleTrack and AudioTrack by id, and player events
 * become Flowables whose listener lives only as long as the subscription.
 */
package tv.twitch.android.shared.watchpartysdk.wrapper

import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.EventListener
import com.amazon.video.sdk.player.Player
import com.amazon.video.sdk.player.PlayerEvent
import com.amazon.video.sdk.player.RenderingConfig
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import tv.twitch.android.shared.watchpartysdk.playback.PlaybackPosition
import tv.twitch.android.shared.watchpartysdk.playback.options.AudioTrack
import tv.twitch.android.shared.watchpartysdk.playback.options.SubtitleTrack
import tv.twitch.android.shared.watchpartysdk.playback.options.toAudioTrack
import tv.twitch.android.shared.watchpartysdk.playback.options.toSubtitleTrack

/**
 * The watch party's view of the bundled video SDK's player: playback calls, volume, audio and
 * subtitle tracks in the SDK's own track types, and the player's events as Flowables.
 */
class RothkoPlayer(private val player: Player) {

    fun start(contentConfig: ContentConfig, renderingConfig: RenderingConfig) {
        player.start(contentConfig, renderingConfig)
    }

    fun pause() {
        player.pause()
    }

    fun seek(positionMs: Long) {
        player.seek(positionMs)
    }

    fun setPlaybackRate(rate: Float) {
        player.playbackRate = rate
    }

    fun destroy() {
        player.destroy()
    }

    /**
     * The current position, and the end of the playable range.
     */
    val playbackPosition: PlaybackPosition
        get() = player.currentTime.let { PlaybackPosition(it.currentPosition, it.playableRange.end) }

    var volume: Float
        get() = player.volumeFeature.volume
        set(value) {
            player.volumeFeature.volume = value
        }

    var muted: Boolean
        get() = player.volumeFeature.muted
        set(value) {
            player.volumeFeature.muted = value
        }

    /**
     * False when the player exposes no timed-text group.
     */
    val isShowingSubtitles: Boolean
        get() = player.streamFeature.timedTextStreams?.isShowingCaptions ?: false

    /**
     * Null while captions are hidden. Setting null hides them; setting a track selects the stream
     * with its id and shows captions.
     */
    var selectedSubtitleTrack: SubtitleTrack?
        get() = player.streamFeature.timedTextStreams
            ?.takeIf { it.isShowingCaptions }
            ?.activeStream
            ?.toSubtitleTrack()
        set(value) {
            // With no timed-text group there is nothing to change, so the setter does nothing.
            val group = player.streamFeature.timedTextStreams ?: return
            if (value == null) {
                group.showCaptions(false)
                return
            }
            // A track whose id is not among the current streams is ignored, leaving both the
            // active stream and caption visibility unchanged.
            group.streams.firstOrNull { it.id == value.id }?.let {
                player.streamFeature.selectActiveTimedTextStream(it)
                group.showCaptions(true)
            }
        }

    /**
     * Empty when there is no timed-text group; lists every stream whether or not captions are
     * showing.
     */
    val subtitleOptions: List<SubtitleTrack>
        get() = player.streamFeature.timedTextStreams?.streams?.map { it.toSubtitleTrack() } ?: emptyList()

    var selectedAudioTrack: AudioTrack?
        get() = player.streamFeature.audioStreams?.activeStream?.toAudioTrack()
        set(value) {
            // Null is ignored, so the audio track can only be changed, never cleared.
            value ?: return
            // An id not found among the audio streams leaves the active stream as it is.
            player.streamFeature.audioStreams?.streams?.firstOrNull { it.id == value.id }?.let {
                player.streamFeature.selectActiveAudioStream(it)
            }
        }

    /**
     * Empty when the player exposes no audio stream group.
     */
    val audioTrackOptions: List<AudioTrack>
        get() = player.streamFeature.audioStreams?.streams?.map { it.toAudioTrack() } ?: emptyList()

    /**
     * Built on observeEvents with BackpressureStrategy.LATEST, so a subscriber that falls behind
     * sees only the newest pending state change.
     */
    fun observePlaybackStateChanges(): Flowable<PlayerEvent.PlaybackStateChange> =
        observeEvents(PlayerEvent.PlaybackStateChange::class.java)

    fun observePlayerErrors(): Flowable<PlayerEvent.PlayerError> =
        observeEvents(PlayerEvent.PlayerError::class.java)

    fun observeContentErrors(): Flowable<PlayerEvent.ContentError> =
        observeEvents(PlayerEvent.ContentError::class.java)

    /**
     * Listens to the player while subscribed, and stops listening on dispose.
     */
    private fun <E : PlayerEvent> observeEvents(type: Class<E>): Flowable<E> =
        Flowable.create({ emitter ->
            val listener = EventListener<E> { emitter.onNext(it) }
            // Registration happens inside create, so each subscriber adds its own listener.
            player.on(type, listener)
            // Removes that same listener instance on cancel or dispose, so events stop reaching a
            // finished subscriber and the player holds no reference to it.
            emitter.setCancellable { player.off(type, listener) }
        }, BackpressureStrategy.LATEST)
}
