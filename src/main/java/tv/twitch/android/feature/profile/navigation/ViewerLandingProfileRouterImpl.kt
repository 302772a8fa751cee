/*
 * Routes the app to a channel profile screen. The first four entry points all go through
 * loadAndShowProfile, which picks one launch key (channel id, channel name or clip id), builds an
 * argument bundle, optionally shrinks the mini player and asks the Navigator for a ChannelProfile
 * destination. showProfileDirectly skips the lookup and hands an already loaded
 * ProfileResponseModel to the Navigator. Both paths start the "page_loaded_user_profile" timer and
 * record the nav tag in NavTagManager before navigating.
 */
package tv.twitch.android.feature.profile.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.profile.ProfileScope
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.player.routing.MiniPlayerHandler

class ViewerLandingProfileRouterImpl @Inject constructor(
    private val timeProfiler: TimeProfiler,
    private val latencyTracker: LatencyTracker,
    private val fragmentRouter: IFragmentRouter,
    private val navigator: Navigator
) : ProfileRouter {

    override fun showProfile(
        activity: FragmentActivity,
        channelInfo: ChannelInfo,
        tag: NavTag?,
        shouldShrinkMiniPlayer: Boolean,
        bundle: Bundle?
    ) {
        // The channel name is passed explicitly, while displayName and channelId fall back to the
        // defaults derived from channelInfo, so a channel with id 42 launches by ChannelId("42").
        loadAndShowProfile(
            activity,
            channelInfo = channelInfo,
            channelName = channelInfo.name,
            tag = tag,
            includeMiniPlayer = shouldShrinkMiniPlayer,
            bundle = bundle
        )
    }

    override fun showProfile(
        activity: FragmentActivity,
        channelName: String,
        displayName: String?,
        tag: NavTag?,
        bundle: Bundle?
    ) {
        // No channelInfo or id is given, so channelId defaults to -1 and the launch uses the name;
        // an empty name here makes loadAndShowProfile throw.
        loadAndShowProfile(
            activity,
            channelName = channelName,
            displayName = displayName,
            tag = tag,
            bundle = bundle
        )
    }

    override fun showProfile(
        activity: FragmentActivity,
        channelId: Int,
        channelName: String?,
        tag: NavTag?,
        shouldShrinkMiniPlayer: Boolean,
        bundle: Bundle?
    ) {
        loadAndShowProfile(
            activity,
            channelId = channelId,
            channelName = channelName,
            tag = tag,
            includeMiniPlayer = shouldShrinkMiniPlayer,
            bundle = bundle
        )
    }

    override fun showProfileWithClipId(
        activity: FragmentActivity,
        clipId: String,
        tag: NavTag?,
        bundle: Bundle?
    ) {
        // Only a clip id is given, so the launch falls through to the ClipId option and the action
        // bar is flagged to collapse.
        loadAndShowProfile(
            activity,
            clipId = clipId,
            tag = tag,
            bundle = bundle
        )
    }

    override fun showProfileDirectly(
        activity: FragmentActivity,
        profileResponseModel: ProfileResponseModel,
        navTag: NavTag,
        shouldShrinkMiniPlayer: Boolean,
        scope: ProfileScope?,
        bundle: Bundle?
    ) {
        // The caller's bundle is copied into a new Bundle so that adding profileScope below leaves
        // the caller's bundle unchanged.
        val args = Bundle().apply {
            bundle?.let { putAll(it) }
        }

        // Unlike loadAndShowProfile, this path starts no latency page-load tracking, because no
        // loader page is involved.
        timeProfiler.startTimer("page_loaded_user_profile")

        NavTagManager.setOrAppend(navTag)

        scope?.let {
            // This is written after the bundle copy, so a "profileScope" entry in the caller's
            // bundle is overwritten by the scope given here.
            args.putString("profileScope", it.name)
        }

        if (shouldShrinkMiniPlayer) {
            (fragmentRouter.getCurrentFullscreenFragment(
                activity
            ) as? MiniPlayerHandler)?.let { miniPlayerHandler ->
                val decorView = activity.window.decorView
                // The shrink is posted to the next animation frame, so it runs after navigateTo
                // below has been called rather than before it.
                decorView.postOnAnimation {
                    miniPlayerHandler.shrinkPlayer()
                }
            }
        }

        navigator.navigateTo(
            activity,
            NavigationDestination.ChannelProfile(
                launchOption = NavigationDestination.ChannelProfile.LaunchOption.ProfileResponse(
                    profileResponseModel
                ),
                navTag = navTag,
                extraArguments = args
            )
        )
    }

    /**
     * The default values are evaluated in order, so channelName, displayName and channelId are
     * taken from channelInfo unless the caller overrides them. A channelId of -1 means no id was
     * given.
     */
    private fun loadAndShowProfile(
        activity: FragmentActivity,
        channelInfo: ChannelInfo? = null,
        channelName: String? = channelInfo?.name,
        displayName: String? = channelInfo?.internationalDisplayName(activity),
        channelId: Int = channelInfo?.id ?: -1,
        clipId: String? = null,
        tag: NavTag? = null,
        includeMiniPlayer: Boolean = false,
        bundle: Bundle? = null
    ) {
        timeProfiler.startTimer("page_loaded_user_profile")
        latencyTracker.startPageLoadTracking("profile_loader_page_load", fragmentName = "profile_loader_fragment")

        // A null tag leaves NavTagManager untouched, whereas showProfileDirectly always records
        // its non-null tag.
        tag?.let { NavTagManager.setOrAppend(it) }

        val args = Bundle()

        channelInfo?.let { channel ->
            args.putString(DISPLAY_NAME, channel.internationalDisplayName(activity))
        }

        channelName?.let { name ->
            args.putString(CHANNEL_NAME, name)
        }

        // This runs after the channelInfo entry, so an explicit displayName replaces the one taken
        // from channelInfo under the same key.
        displayName?.let { name ->
            args.putString(DISPLAY_NAME, name)
        }

        // The caller's bundle is merged last among the name keys, so its displayName or
        // channelName entries override the ones set above.
        bundle?.let { args.putAll(it) }

        if (clipId != null) {
            // This is set after the merge, so a clip launch always collapses the action bar, even
            // if the bundle says otherwise.
            args.putBoolean(COLLAPSE_ACTION_BAR, true)
        }

        if (includeMiniPlayer) {
            (fragmentRouter.getCurrentFullscreenFragment(
                activity
            ) as? MiniPlayerHandler)?.let { miniPlayerHandler ->
                val decorView = activity.window.decorView
                decorView.postOnAnimation {
                    miniPlayerHandler.shrinkPlayer()
                }
            }
        }

        // The branches are checked in priority order. For example, an id of 7 with the name "foo"
        // gives ChannelId("7"). An empty name with a clip "abc" gives ClipId("abc"). When none of
        // the three is usable, the method throws before anything is navigated, though the timers
        // and the nav tag have already been set.
        val launchOption = when {
            channelId != -1 -> NavigationDestination.ChannelProfile.LaunchOption.ChannelId(
                channelId.toString()
            )
            !channelName.isNullOrEmpty() -> NavigationDestination.ChannelProfile.LaunchOption.ChannelName(
                channelName
            )
            !clipId.isNullOrEmpty() -> NavigationDestination.ChannelProfile.LaunchOption.ClipId(
                clipId
            )
            else -> throw IllegalArgumentException(
                "Cannot navigate to profile, no channelId, channelName, nor clipId specified."
            )
        }

        navigator.navigateTo(
            activity,
            NavigationDestination.ChannelProfile(
                launchOption = launchOption,
                navTag = tag,
                extraArguments = args
            )
        )
    }

    /**
     * These keys name the argument-bundle entries that the profile destination receives.
     */
    companion object {
        private const val DISPLAY_NAME = "displayName"
        private const val CHANNEL_NAME = "channelName"
        private const val COLLAPSE_ACTION_BAR = "collapseActionBar"
    }
}
