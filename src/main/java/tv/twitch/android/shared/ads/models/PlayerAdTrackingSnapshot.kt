/*
 * Holds the player and ad-break state captured for ad tracking, exposing it through the
 * IPlayerAdTrackingSnapshot interface as constructor properties. The caller must supply most
 * fields. Optional ones default to null or false, and adFormat defaults to standard video.
 * adSessionId defaults to a new random 32-character hexadecimal string, while liveLatency stays
 * private rather than overriding an interface member.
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
import tv.twitch.android.util.RandomUtil

/**
 * Because the adSessionId default is computed per construction, two snapshots built without
 * passing one get separate random ids; pass the existing id along to keep them linked.
 */
class PlayerAdTrackingSnapshot(
    override val contentMode: ContentMode?,
    override val playbackSessionId: String?,
    override val playerImplementation: PlayerImplementation,
    override val isFallbackPlayer: Boolean,
    override val videoRequestPlayerType: VideoRequestPlayerType?,
    override val position: AdBreakPosition,
    override val timebreak: Int,
    override val channel: ChannelModel?,
    override val streamModel: StreamModel? = null,
    override val vodTrackingType: VodTrackingType? = null,
    override val pbypEnabled: Boolean = false,
    override val commercialId: String? = null,
    private val liveLatency: Long? = null,

    override val adSessionId: String = RandomUtil.generateRandomHexadecimal32Characters(),
    override val videoSessionId: String?,
    override val isViewerLevelMidroll: Boolean = false,

    override val playerSize: PlayerSize? = null,

    override val adFormat: AdFormat = AdFormat.StandardVideoAd,

    override val isPlayerVisible: Boolean,
    override val playerVolume: Float,
    override val isPlayerMuted: Boolean
) : IPlayerAdTrackingSnapshot
