/*
 * Declares what a watch-party player offers its screen: playback control, a state stream, volume
 * and mute, and subtitle and audio track choice, with destroy to release it.
 */
package tv.twitch.android.shared.watchpartysdk.playback

import io.reactivex.Flowable
import tv.twitch.android.shared.watchpartysdk.WatchPartyState
import tv.twitch.android.shared.watchpartysdk.playback.options.AudioTrack
import tv.twitch.android.shared.watchpartysdk.playback.options.SubtitleTrack

/**
 * A player of a watch party's title, kept in sync with the host's stream.
 */
interface WatchPartyPlayer {
    fun startPlayback()

    fun pausePlayback()

    fun stopPlayback()

    /**
     * Emits the player's watch-party state changes as a Flowable.
     */
    fun stateObserver(): Flowable<WatchPartyState>

    fun destroy()

    var volume: Float

    var muted: Boolean

    val isShowingSubtitles: Boolean

    var selectedSubtitleTrack: SubtitleTrack?

    val subtitleOptions: List<SubtitleTrack>

    var selectedAudioTrack: AudioTrack?

    val audioOptions: List<AudioTrack>

    val currentPosition: PlaybackPosition
}
