/*
 * Implements the shared video routing contract for the viewer landing feature by turning each
 * request into a navigator destination. Both methods convert the string content type to a
 * VodRequestType before navigating, so an unknown string fails before any navigation happens.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.routing.routers.VideoRouter

class ViewerLandingVideoRouter @Inject constructor(private val navigator: Navigator) :
    VideoRouter {
    override fun showVideoListForGames(
        activity: FragmentActivity,
        contentType: String,
        layoutTag: String,
        header: String,
        gameName: String,
        gameDisplayName: String,
        bundle: VideoPlayArgBundle?
    ) {
        // Passes game name, display name and header through unchanged, along with the converted
        // type and the optional play bundle.
        navigator.navigateTo(
            activity,
            NavigationDestination.CategoryVideosList(
                gameName,
                gameDisplayName,
                header,
                contentType.toVodRequestType(),
                bundle
            )
        )
    }

    override fun showVideoListForChannel(
        activity: FragmentActivity,
        contentType: String,
        layoutTag: String,
        header: String,
        channelInfo: ChannelInfo,
        channelName: String?,
        bundle: VideoPlayArgBundle?
    ) {
        navigator.navigateTo(
            activity,
            NavigationDestination.ChannelVideosList(
                channelInfo,
                channelName,
                header,
                contentType.toVodRequestType(),
                bundle
            )
        )
    }

    /**
     * Maps only four exact strings, for example "pastBroadcasts" to PAST_BROADCAST; any other
     * string, including a case variant such as "Highlights", throws IllegalStateException through
     * error, and the combined or ALL types are never produced here.
     */
    private fun String.toVodRequestType(): VodRequestType = when (this) {
        "premieres" -> VodRequestType.PAST_PREMIERE
        "upload" -> VodRequestType.UPLOAD
        "pastBroadcasts" -> VodRequestType.PAST_BROADCAST
        "highlights" -> VodRequestType.HIGHLIGHT
        else -> error("Unsupported Content Type $this")
    }
}
