/*
 * Bundles the player facts that both session variants in SessionPlayerState share into one
 * immutable value. As a data class, it compares by content and can be copied with changes.
 */
package tv.twitch.android.models.ads.context

import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.VideoRequestPlayerType

/**
 * Only playerType may be null; every other field must be supplied at construction.
 */
data class CommonSessionPlayerState(
    val contentMode: ContentMode,
    val playbackSessionId: String,
    val playerType: VideoRequestPlayerType?,
    val channel: ChannelModel,
    val playerSize: PlayerSize,
    val isPlayerVisible: Boolean,
    val isAudioOnly: Boolean,
)
