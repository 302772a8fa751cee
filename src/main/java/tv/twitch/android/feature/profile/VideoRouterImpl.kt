/*
 * Routes to the game and channel video list screens. Each route creates the fragment, fills its
 * arguments and hands it to the injected fragment router, which replaces the default fragment
 * under the given layout tag. Both routes share createBundle, which starts from the play-argument
 * bundle and adds channel or game data. The game route passes only a game name, and the channel
 * route passes only channel info plus two extra keys derived from the game id.
 */
package tv.twitch.android.feature.profile

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.analytics.toBundle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.VideoRouter
import tv.twitch.android.shared.videos.list.GameVideoListFragment

class VideoRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
): VideoRouter {

    override fun showVideoListForGames(
        activity: FragmentActivity,
        contentType: String,
        layoutTag: String,
        header: String,
        gameName: String,
        gameDisplayName: String,
        bundle: VideoPlayArgBundle?
    ) {
        val fragment: Fragment = GameVideoListFragment()
        // Channel info is passed as null here, so the arguments carry a game entry but no
        // channelInfo key.
        fragment.arguments = createBundle(contentType, header, gameName, null, bundle)
        // Arguments are set before the fragment reaches the router, so they are present when it is
        // added.
        fragmentRouter.replaceDefaultFragment(activity, fragment, layoutTag)
    }

    override fun showVideoListForChannel(
        activity: FragmentActivity,
        contentType: String,
        layoutTag: String,
        header: String,
        channelInfo: ChannelInfo,
        gameId: String?,
        bundle: VideoPlayArgBundle?
    ) {
        val fragment: Fragment = ChannelVideoListFragment()
        val fragmentArgs = createBundle(contentType, header, null, channelInfo, bundle)
        // fromProfileHome depends only on whether gameId is present: gameId "123" gives true, and
        // a null gameId gives false plus a null gameId string entry.
        fragmentArgs.putBoolean("fromProfileHome", gameId != null)
        fragmentArgs.putString("gameId", gameId)
        fragment.arguments = fragmentArgs
        fragmentRouter.replaceDefaultFragment(activity, fragment, layoutTag)
    }

    /**
     * Helper to create a [Bundle] of all parameters needed to play a video from anywhere.
     * Contains [VideoPlayArgBundle], the full channel info, game name, contentType,
     * and the section header.
     */
    private fun createBundle(
        contentType: String,
        sectionHeader: String,
        gameName: String?,
        channelInfo: ChannelInfo?,
        videoBundle: VideoPlayArgBundle?
    ): Bundle {
        // The nullable videoBundle goes straight into the extension, and every later key is added
        // on top of the bundle it returns.
        val argBundle = videoBundle.toBundle()

        // Channel info and game are written only when given, so a route passing null leaves the
        // key absent rather than storing null.
        if (channelInfo != null) {
            argBundle.putParcelable("channelInfo", channelInfo)
        }
        if (gameName != null) {
            argBundle.putString("game", gameName)
        }

        // the content type itself is used as a flag key
        argBundle.putBoolean(contentType, true)

        // The content type string becomes its own boolean key above, for example contentType "x"
        // yields x = true, while the header is stored under the fixed sectionHeader key.
        argBundle.putString("sectionHeader", sectionHeader)

        return argBundle
    }
}
