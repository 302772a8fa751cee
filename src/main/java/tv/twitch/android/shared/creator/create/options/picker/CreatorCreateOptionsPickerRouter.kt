/*
 * Turns each picker option into a navigation step. The two stream options open the broadcast flow
 * with a Bundle that names the destination. The story option opens the composer with no clip, and
 * the stream manager option navigates with the channel info the caller passes in. Entering and
 * leaving the creator dashboard does not navigate at all. It pushes the target bottom-nav tab onto
 * a shared dispatcher. Every route passes the injected screen name as its location or medium.
 */
package tv.twitch.android.shared.creator.create.options.picker

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.broadcast.CreatorBroadcastDestination
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.navigator.BottomNavDestinationType
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.routing.routers.BroadcastRouter
import tv.twitch.android.routing.routers.StoriesComposerRouter

class CreatorCreateOptionsPickerRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val briefsRouter: StoriesComposerRouter,
    private val broadcastRouter: BroadcastRouter,
    private val navigator: Navigator,
    private val requestBottomNavChangeEvents: SharedEventDispatcher<BottomNavDestinationType>,
    @param:Named("screenName") private val location: String
) {

    fun goToOptionStreamGames() {
        val args = Bundle()
        // The games and IRL methods differ only in the destination value stored under this key.
        args.putParcelable(
            "creator_broadcast_destination",
            CreatorBroadcastDestination.GameBroadcast
        )
        broadcastRouter.showBroadcast(activity, location, args)
    }

    fun goToOptionStreamIrl() {
        val args = Bundle()
        args.putParcelable(
            "creator_broadcast_destination",
            CreatorBroadcastDestination.IrlBroadcast
        )
        broadcastRouter.showBroadcast(activity, location, args)
    }

    fun goToOptionStory() {
        briefsRouter.showComposer(activity, clipModel = null, medium = location)
    }

    fun goToOptionStreamManager(channelInfo: ChannelInfo) {
        // The screen name is passed as both of the last two arguments.
        navigator.navigateTo(
            activity,
            NavigationDestination.CreatorStreamManager(
                channelInfo,
                location,
                location
            )
        )
    }

    fun enterCreatorDashboard() {
        // Switching tabs is left to whatever listens on this dispatcher; this call only announces
        // Creator as the wanted destination, and the exit call announces Viewer.
        requestBottomNavChangeEvents.pushUpdate(BottomNavDestinationType.Creator)
    }

    fun exitCreatorDashboard() {
        requestBottomNavChangeEvents.pushUpdate(BottomNavDestinationType.Viewer)
    }
}
