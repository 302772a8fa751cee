/*
 * Declares video lists for a game, by name and display name, or for a channel, by ChannelInfo with
 * a nullable game ID. Both take content type, layout tag and header strings, plus an optional
 * VideoPlayArgBundle.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelInfo

interface VideoRouter {
    fun showVideoListForGames(activity: FragmentActivity, contentType: String, layoutTag: String, header: String, gameName: String, gameDisplayName: String, bundle: VideoPlayArgBundle? = null)

    fun showVideoListForChannel(activity: FragmentActivity, contentType: String, layoutTag: String, header: String, channelInfo: ChannelInfo, gameId: String?, bundle: VideoPlayArgBundle? = null)
}
