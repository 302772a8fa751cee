package tv.twitch.android.shared.background.audio.media.adapter

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter
import tv.twitch.android.shared.player.presenters.PlayerPresenter

/**
 * The adapter that drives the media session from the player once the theatre is gone: a video
 * player gets position and seek controls, any other player the live controls.
 */
class BackgroundPlaybackStateAdapterFactory @Inject constructor(
    private val context: Context,
    private val androidVersion: AndroidVersion
) {
    fun createBackgroundPlaybackStateAdapter(playerPresenter: PlayerPresenter): MediaSessionPlaybackStateAdapter =
        if (playerPresenter is IVodPlayerPresenter) {
            VodBackgroundPlaybackStateAdapter(playerPresenter, context, androidVersion)
        } else {
            LiveBackgroundPlaybackStateAdapter(playerPresenter, context, androidVersion)
        }
}
