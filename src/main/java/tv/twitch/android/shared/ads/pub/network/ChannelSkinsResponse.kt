/*
 * Models channel skin outcomes as a closed set, so a when over them can be exhaustive.
 */
package tv.twitch.android.shared.ads.pub.network

import tv.twitch.android.models.ads.sponsored.ChannelSkin
import tv.twitch.android.models.ads.sponsored.ChannelSkinRenderContext

sealed class ChannelSkinsResponse {

    data class QueryResult(
        val channelSkin: ChannelSkin,
        val renderContext: ChannelSkinRenderContext
    ) : ChannelSkinsResponse()

    /**
     * Carries only the skin, with no render context, unlike a query result.
     */
    data class PubSubUpdate(
        val channelSkin: ChannelSkin
    ) : ChannelSkinsResponse()

    object ChannelSkinUnavailable : ChannelSkinsResponse()
}
