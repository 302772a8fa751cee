package tv.twitch.android.shared.ads.models

import tv.twitch.android.models.channel.ChannelModel

/**
 * What every ad request carries: the player's tracking snapshot, the channel and the kind of
 * playback. radsToken is set once the ad service has answered for this request.
 */
class BaseAdRequestInfo(
    val playerAdTrackingSnapshot: IPlayerAdTrackingSnapshot,
    val channel: ChannelModel,
    val audioOnlyMode: Boolean,
    val adPlayerType: AdPlayerType?,
) {
    var radsToken: String? = null
}
