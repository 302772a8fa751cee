/*
 * Routes the main activity to profile screens and to the schedule detail screen. Four of the entry
 * points funnel into loadAndShowProfile: the three showProfile overloads and
 * showProfileWithClipId. That method starts page-load timing, records the nav tag, merges the
 * channel fields and caller extras into one Bundle, and can shrink the mini player. It then shows
 * ProfileLoadingFragment to fetch the profile. Once a ProfileResponseModel exists,
 * showProfileFromProfileLoader or showProfileDirectly shows ProfileViewPagerFragment without the
 * loader. The schedule detail screen is shown and dismissed through the same "schedule_detail"
 * back-stack tag.
 */
package tv.twitch.android.feature.profile.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.profile.ProfileLoadingFragment
import tv.twitch.android.feature.profile.ProfileViewPagerFragment
import tv.twitch.android.feature.profile.schedule.ScheduleDetailFragment
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.profile.ProfileScope
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.player.routing.MiniPlayerHandler

class MainActivityProfileRouterImpl @Inject constructor(
    private val timeProfiler: TimeProfiler,
    private val latencyTracker: LatencyTracker,
    private val fragmentRouter: IFragmentRouter
) : ProfileRouter {

    override fun showProfile(
        activity: FragmentActivity,
        channelInfo: ChannelInfo,
        tag: NavTag?,
        shrinkMiniPlayer: Boolean,
        extras: Bundle?
    ) {
        // All channel fields are taken from channelInfo and passed explicitly; there is no clip
        // id, so the action bar is not collapsed.
        loadAndShowProfile(activity,
            channelInfo,
            channelInfo.name,
            channelInfo.internationalDisplayName(activity),
            channelInfo.id,
            null,
            extras,
            tag,
            shrinkMiniPlayer)
    }

    override fun showProfile(
        activity: FragmentActivity,
        channelName: String,
        displayName: String?,
        tag: NavTag?,
        extras: Bundle?
    ) {
        // With no channelInfo, channelId falls back to -1, so the loader works from the channel
        // name alone.
        loadAndShowProfile(
            activity,
            channelName = channelName,
            displayName = displayName,
            extras = extras,
            tag = tag
        )
    }

    override fun showProfile(
        activity: FragmentActivity,
        channelId: Int,
        channelName: String?,
        tag: NavTag?,
        shrinkMiniPlayer: Boolean,
        extras: Bundle?
    ) {
        // displayName stays null here, so only the channel name and id reach the loader.
        loadAndShowProfile(
            activity,
            channelName = channelName,
            channelId = channelId,
            extras = extras,
            tag = tag,
            shrinkMiniPlayer = shrinkMiniPlayer
        )
    }

    override fun showProfileWithClipId(activity: FragmentActivity, clipId: String, tag: NavTag?, extras: Bundle?) {
        // Only the clip id is known, so channelName is null and channelId is -1; the clip id also
        // sets collapseActionBar.
        loadAndShowProfile(
            activity,
            clipId = clipId,
            extras = extras,
            tag = tag
        )
    }

    fun showProfileFromProfileLoader(activity: FragmentActivity, profileResponseModel: ProfileResponseModel, extras: Bundle?) {
        // The top back-stack entry is popped before the pager is shown, so the pager takes its
        // place rather than stacking above it.
        fragmentRouter.popBackStackIgnoringIllegalStateException(activity.supportFragmentManager)
        ProfileViewPagerFragment.showFragment(fragmentRouter, activity, profileResponseModel, extras)
    }

    fun showScheduleDetailView(activity: FragmentActivity, scheduleId: String) {
        // The "schedule_detail" tag must match the one in dismissScheduleDetailView.
        fragmentRouter.replaceFullScreenFragment(
            activity, ScheduleDetailFragment(), "schedule_detail", Bundle().apply {
                putString("scheduleId", scheduleId)
            }
        )
    }

    fun dismissScheduleDetailView(activity: FragmentActivity) {
        // The pop is inclusive, so the detail screen itself and anything pushed above it are
        // removed.
        fragmentRouter.popBackStackToTagInclusive(activity, "schedule_detail")
    }

    override fun showProfileDirectly(
        activity: FragmentActivity,
        profileResponseModel: ProfileResponseModel,
        navTag: NavTag,
        shrinkMiniPlayer: Boolean,
        scope: ProfileScope?,
        extras: Bundle?
    ) {
        // The caller's extras are copied into a new Bundle, so adding profileScope never changes
        // the caller's Bundle.
        val expandedExtras = Bundle().apply {
            extras?.let { putAll(it) }
        }

        // Only the timer starts here; there is no latency tracking, because no loader page is
        // shown.
        timeProfiler.startTimer("page_loaded_user_profile")
        NavTagManager.setOrAppend(navTag)

        // The scope is stored by its enum name.
        scope?.let { expandedExtras.putString("profileScope", it.name) }

        // The shrink runs on the next animation frame, and only if the current full-screen
        // fragment implements MiniPlayerHandler; otherwise nothing happens.
        if (shrinkMiniPlayer) {
            (fragmentRouter.getCurrentFullscreenFragment(activity) as? MiniPlayerHandler)?.let { miniPlayerFragment ->
                activity.window.decorView.postOnAnimation {
                    miniPlayerFragment.shrinkPlayer()
                }
            }
        }
        ProfileViewPagerFragment.showFragment(fragmentRouter, activity, profileResponseModel, expandedExtras)
    }

    /**
     * The defaults derive from channelInfo when it is given. channelId is -1 whenever neither an
     * id nor channelInfo is supplied.
     */
    private fun loadAndShowProfile(activity: FragmentActivity, channelInfo: ChannelInfo? = null, channelName: String? =
        channelInfo?.name, displayName: String? = channelInfo?.internationalDisplayName(activity),
        channelId: Int = channelInfo?.id ?: -1, clipId: String? = null, extras: Bundle? = null, tag: NavTag?, shrinkMiniPlayer: Boolean = false) {
        timeProfiler.startTimer("page_loaded_user_profile")
        latencyTracker.startPageLoadTracking("profile_loader_page_load", screenName = "profile_loader_fragment")
        tag?.let { NavTagManager.setOrAppend(tag) }

        val expandedExtras = Bundle()

        channelInfo?.let {
            // This value is overwritten at the displayName step below whenever displayName is
            // non-null, which by default it is when channelInfo is given.
            expandedExtras.putString("displayName", it.internationalDisplayName(activity))
        }
        channelName?.let {
            expandedExtras.putString("channelName", it)
        }
        displayName?.let {
            expandedExtras.putString("displayName", it)
        }
        extras?.let {
            // Caller extras are merged last, so any of their keys, for example "channelName",
            // replace the values set above.
            expandedExtras.putAll(it)
        }
        // Only the presence of a clip id matters here; its value goes to the loader separately.
        clipId?.let { expandedExtras.putBoolean("collapseActionBar", true) }

        if (shrinkMiniPlayer) {
            (fragmentRouter.getCurrentFullscreenFragment(activity) as? MiniPlayerHandler)?.let { miniPlayerFragment ->
                activity.window.decorView.postOnAnimation {
                    miniPlayerFragment.shrinkPlayer()
                }
            }
        }

        // The loader receives the id, name and clip id directly; the display name and flags travel
        // only in the extras.
        ProfileLoadingFragment.show(
            fragmentRouter,
            activity,
            channelId,
            channelName,
            clipId,
            expandedExtras
        )
    }
}
