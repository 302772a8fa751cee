package tv.twitch.android.shared.background.audio.media

import android.support.v4.media.session.PlaybackStateCompat

/**
 *  This class helps us hold onto the state that helps us determine if we need to send an updated state to the notification
 */
sealed class MediaNotificationViewState {
    abstract val playbackState: PlaybackStateCompat
    abstract val isAdActive: Boolean

    data class Live(
        override val playbackState: PlaybackStateCompat,
        override val isAdActive: Boolean
    ) : MediaNotificationViewState()

    data class Vod(
        override val playbackState: PlaybackStateCompat,
        override val isAdActive: Boolean,
        val vodDuration: Int?,
        private val currentPlaybackPosition: Int?
    ) : MediaNotificationViewState()

    /**
     * Only a Vod outside an ad shows rewind and fast forward, which decides whether the compact
     * view has one action or three.
     */
    fun shouldShowSeekControls(): Boolean {
        return this is Vod && !this.isAdActive
    }
}
