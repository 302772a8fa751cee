/*
 * Defines the contract that the live and VOD adapters implement, plus the helpers that turn player
 * or ad state into a PlaybackStateCompat for the media session. Player states fold into playing,
 * paused or error. createState then stamps the position, a speed of 1 and the elapsed-realtime
 * clock, and picks the advertised actions. A known position is what unlocks seeking: it adds the
 * fast-forward, rewind and seek-to actions and the two custom rewind and forward buttons, while a
 * null position yields play/pause alone.
 */
package tv.twitch.android.shared.background.audio.media.adapter

import android.content.Context
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import io.reactivex.Flowable
import tv.twitch.android.shared.background.audio.media.MediaNotificationViewState
import tv.twitch.android.shared.player.models.PlayerPresenterState

/**
 * The playback state that the media session and its notification show, and the player's answers
 * to the session's controls.
 */
interface MediaSessionPlaybackStateAdapter {
    fun observePlaybackState(): Flowable<MediaNotificationViewState>
    fun onPlay()
    fun onPause()
    fun onSessionStopped()
    fun onRewind()
    fun onFastForward()
    fun seekTo(position: Long)
}

/**
 * Used while an ad runs. The state follows only the ad's paused flag, and the position is always
 * null, so the ad gets play/pause without any seek controls.
 */
fun getPlaybackStateCompatForAdState(
    context: Context,
    isPaused: Boolean,
    androidVersion: AndroidVersion,
): PlaybackStateCompat {
    return createState(
        context = context,
        playbackState = if (isPaused) {
            PlaybackStateCompat.STATE_PAUSED
        } else {
            PlaybackStateCompat.STATE_PLAYING
        },
        currentVideoPositionMs = null,
        androidVersion = androidVersion,
    )
}

fun PlayerPresenterState.createPlaybackState(
    context: Context,
    currentVideoPositionMs: Long?,
	androidVersion: AndroidVersion,
): PlaybackStateCompat {
    // Error and Unloaded skip createState, so they carry STATE_ERROR with no standard actions and
    // no custom actions at all.
    return when (this) {
        // FirstPlay and Loading count as playing, so the notification shows them as playing rather
        // than paused.
        PlayerPresenterState.FirstPlay, PlayerPresenterState.Loading, PlayerPresenterState.Playing -> createState(
            context = context,
            playbackState = PlaybackStateCompat.STATE_PLAYING,
            currentVideoPositionMs = currentVideoPositionMs,
            androidVersion = androidVersion,
        )

        PlayerPresenterState.Stopped, is PlayerPresenterState.Finished, PlayerPresenterState.Paused -> createState(
            context = context,
            playbackState = PlaybackStateCompat.STATE_PAUSED,
            currentVideoPositionMs = currentVideoPositionMs,
            androidVersion = androidVersion,
        )

        is PlayerPresenterState.Error, PlayerPresenterState.Unloaded -> PlaybackStateCompat.Builder()
            .setState(
                PlaybackStateCompat.STATE_ERROR,
                currentVideoPositionMs ?: PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                1f,
                SystemClock.elapsedRealtime()
            ).build()
    }
}

private fun createState(
    context: Context,
    @PlaybackStateCompat.State playbackState: Int,
    currentVideoPositionMs: Long?,
    androidVersion: AndroidVersion,
): PlaybackStateCompat {
    // A speed of 1 with the current elapsedRealtime lets the session extrapolate the position
    // between updates. A null position becomes PLAYBACK_POSITION_UNKNOWN.
    val builder = PlaybackStateCompat.Builder()
        .setState(
            playbackState,
            currentVideoPositionMs ?: PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
            1F,
            SystemClock.elapsedRealtime()
        ).setActions(
            getActions(
                currentVideoPositionMs = currentVideoPositionMs,
                isPlaying = playbackState == PlaybackStateCompat.STATE_PLAYING,
                androidVersion = androidVersion,
            )
        )

    maybeAddCustomActions(
        context = context,
        builder = builder,
        currentVideoPositionMs = currentVideoPositionMs,
    )
    return builder.build()
}

private fun maybeAddCustomActions(
    context: Context,
    builder: PlaybackStateCompat.Builder,
    currentVideoPositionMs: Long?
) {
    // The custom actions use the ids rewind and fast_forward. Both appear only for a known
    // position, which in these adapters only VOD states supply.
    if (currentVideoPositionMs != null) {
        builder.addCustomAction(
            "rewind",
            context.resources.getString(string.rewind_10_vod_talkback),
            drawable.ic_rewind_10
        )
        builder.addCustomAction(
            "fast_forward",
            context.resources.getString(string.forward_30_vod_talkback),
            drawable.ic_forward_30
        )
    }
}

private fun getActions(
    isPlaying: Boolean,
    currentVideoPositionMs: Long?,
    androidVersion: AndroidVersion,
): Long {
    var baseActions = getPlayPauseAction(
            isPlaying = isPlaying,
            androidVersion = androidVersion,
    )

    // Example: on Android 12, while playing with a position, the result is ACTION_PAUSE or
    // ACTION_FAST_FORWARD or ACTION_REWIND or ACTION_SEEK_TO. With a null position it is
    // ACTION_PAUSE alone.
    if (currentVideoPositionMs != null) {
        baseActions = baseActions or
                PlaybackStateCompat.ACTION_FAST_FORWARD or
                PlaybackStateCompat.ACTION_REWIND or
                PlaybackStateCompat.ACTION_SEEK_TO
    }
    return baseActions
}

/**
 * Sends ACTION_PLAY_PAUSE instead of ACTION_PLAY and ACTION_PAUSE on Android 13 and above.
 */
private fun getPlayPauseAction(
    isPlaying: Boolean,
    androidVersion: AndroidVersion,
): Long {
    return if (androidVersion.atLeastTiramisu()) {
        PlaybackStateCompat.ACTION_PLAY_PAUSE
    } else {
        // Before Android 13, only the action that changes the current state is offered: a playing
        // state offers pause, and any other state offers play.
        if (isPlaying) {
            PlaybackStateCompat.ACTION_PAUSE
        } else {
            PlaybackStateCompat.ACTION_PLAY
        }
    }
}
