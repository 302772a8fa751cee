/*
 * Opens the stream manager fragment for a channel. It writes the channel info, and the medium when
 * one is given, into the caller's extras bundle. Then it adds the fragment, or returns to one that
 * already carries the same channel-based tag.
 */
package tv.twitch.android.feature.stream.manager

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.StreamManagerRouter

class StreamManagerRouterImpl @Inject constructor(private val fragmentRouter: IFragmentRouter) : StreamManagerRouter {

    override fun showStreamManager(activity: FragmentActivity, channelInfo: ChannelInfo, medium: String?, extras: Bundle) {
        val streamManagerFragment = StreamManagerFragment()
        // The tag comes from the channel name, which lets the router find an existing fragment for
        // that channel.
        val tag = StreamManagerFragment.buildTag(channelInfo.name)
        // This changes the caller's bundle in place rather than a copy.
        extras.putParcelable("channelInfo", channelInfo)
        if (medium != null) {
            extras.putString("medium", medium)
        }

        fragmentRouter.addOrReturnToFragment(activity, streamManagerFragment, tag, extras)
    }
}
