/*
 * Implements the profile router for the Guest Star feature, where only the overload taking a
 * channel name navigates: it passes that name to the intent router along with a bundle holding the
 * optional display name and any extras from the caller. Every other overload throws, so code
 * inside Guest Star can reach a profile only by channel name.
 */
package tv.twitch.android.feature.gueststar.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.profile.ProfileScope
import tv.twitch.android.routing.routers.IntentRouter
import tv.twitch.android.routing.routers.ProfileRouter

/**
 * The intent router is the only dependency, and only the channel-name overload uses it.
 */
class GuestStarProfileRouterImpl @Inject constructor(private val intentRouter: IntentRouter) :
    ProfileRouter {

    /**
     * Called with a ChannelInfo, this overload throws instead of navigating, and it reads none of
     * its arguments.
     */
    override fun showProfile(
        activity: FragmentActivity,
        channelInfo: ChannelInfo,
        tag: NavTag?,
        withAnimation: Boolean,
        bundle: Bundle?
    ) {
        throw RuntimeException("Not supported by Guest Star")
    }

    /**
     * The tag is not read, so navigation depends only on the channel name and the bundle built
     * below.
     */
    override fun showProfile(
        activity: FragmentActivity,
        channelName: String,
        displayName: String?,
        tag: NavTag?,
        bundle: Bundle?
    ) {
        // The display name goes in first and the caller's bundle is merged after it, so a
        // "displayName" key in the caller's bundle replaces the value set here.
        intentRouter.goToProfile(activity, channelName, Bundle().apply {
            displayName?.let { putString("displayName", it) }
            bundle?.let { putAll(it) }
        })
    }

    /**
     * Routing by numeric channel id is not supported either, whatever the live flag is.
     */
    override fun showProfile(
        activity: FragmentActivity,
        channelId: Int,
        username: String?,
        tag: NavTag?,
        isLive: Boolean,
        bundle: Bundle?
    ) {
        throw RuntimeException("Not supported by Guest Star")
    }

    override fun showProfileWithClipId(
        activity: FragmentActivity,
        clipId: String,
        tag: NavTag?,
        bundle: Bundle?
    ) {
        throw RuntimeException("Not supported by Guest Star")
    }

    override fun showProfileDirectly(
        activity: FragmentActivity,
        profileResponseModel: ProfileResponseModel,
        navTag: NavTag,
        replacingFragment: Boolean,
        profileScope: ProfileScope?,
        bundle: Bundle?
    ) {
        throw RuntimeException("Not supported by Guest Star")
    }
}
