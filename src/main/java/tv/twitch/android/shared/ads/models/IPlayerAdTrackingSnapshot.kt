/*
 * A read-only view of the player's state that ad code reads at a break. Each implementation
 * decides how the values are gathered; the interface only fixes which ones exist and which of them
 * may be null.
 */
package tv.twitch.android.shared.ads.models

import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.AdFormat
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodTrackingType

/** The player's state at an ad break, as ad requests and ad tracking report it. */
interface IPlayerAdTrackingSnapshot {
    val contentMode: ContentMode?
    val playbackSessionId: String?
    val playerImplementation: PlayerImplementation
    val isFallbackPlayer: Boolean
    val videoRequestPlayerType: VideoRequestPlayerType?
    val position: AdBreakPosition
    val timebreak: Int
    /**
     * Nullable here, while BaseAdRequestInfo carries its own non-null channel beside the snapshot.
     */
    val channel: ChannelModel?
    val streamModel: StreamModel?
    val vodTrackingType: VodTrackingType?
    val pbypEnabled: Boolean
    val commercialId: String?
    val adSessionId: String
    val videoSessionId: String?
    val isViewerLevelMidroll: Boolean
    val playerSize: PlayerSize?
    val adFormat: AdFormat
    val isPlayerVisible: Boolean
    /**
     * Read together with isPlayerMuted below, because the interface ties neither value to the
     * other.
     */
    val playerVolume: Float
    val isPlayerMuted: Boolean
}
