package tv.twitch.android.shared.watchpartysdk

import android.view.ViewGroup
import tv.twitch.android.shared.watchpartysdk.playback.WatchPartyPlayer
import tv.twitch.android.shared.watchpartysdk.sync.StreamLatencyProvider

/**
 * Holds the viewer's credentials and makes the players that play a watch party's title in sync
 * with the host's stream.
 */
interface WatchPartySdk {
    fun setAccessToken(accessToken: String)

    fun setPlaybackToken(playbackToken: String)

    fun newPlayer(
        titleId: String,
        syncId: String,
        audioTrackLocale: String,
        subtitleTrackLocale: String,
        deviceProxyUrl: String,
        container: ViewGroup,
        latencyProvider: StreamLatencyProvider,
    ): WatchPartyPlayer
}
