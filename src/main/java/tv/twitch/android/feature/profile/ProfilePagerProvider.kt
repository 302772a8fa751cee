/*
 * Supplies the profile screen's pager with one page per ProfileScope constant, in the enum's
 * declaration order. Each page's fragment, tab title and analytics label come from its scope.
 * Every method maps a position to a scope the same way, falling back to the first scope when the
 * position is out of range, so fragments, titles and tracking labels stay aligned. Each fragment
 * gets a fresh Bundle copied from the constructor's arguments plus the channel model. Page changes
 * are reported to the tracker with both tab labels and the channel id.
 */
package tv.twitch.android.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.pager.PageFragmentProvider
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.profile.about.ProfileInfoFragment
import tv.twitch.android.feature.profile.chat.ChannelChatViewFragment
import tv.twitch.android.feature.profile.home.ProfileHomeFragment
import tv.twitch.android.feature.profile.schedule.ProfileScheduleFragment
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.profile.ProfileScope

class ProfilePagerProvider @Inject constructor(
    private val activity: FragmentActivity,
    private val tracker: ProfilePagerTracker,
    profileResponseModel: ProfileResponseModel,
    private val arguments: Bundle?
) : PageFragmentProvider {

    /**
     * Page order comes from here: position n is the nth constant, and getTotalPagesCount returns
     * this list's size.
     */
    private val profileScopes = ProfileScope.values().toList()
    private val channelModel: ChannelModel = profileResponseModel.channelModel

    override fun createFragment(position: Int): Fragment {
        val scope = profileScopes.getOrNull(position) ?: profileScopes.first()
        val args = Bundle()
        arguments?.let {
            args.putAll(it)
        }
        // Written after the copy, so it replaces any "channelInfo" entry the incoming arguments
        // carried.
        args.putParcelable("channelInfo", channelModel)
        val fragment = when (scope) {
            ProfileScope.HOME -> ProfileHomeFragment()
            ProfileScope.ABOUT -> ProfileInfoFragment()
            ProfileScope.SCHEDULE -> ProfileScheduleFragment()
            ProfileScope.VIDEOS -> MainVideoListForChannelFragment()
            ProfileScope.CHAT -> ChannelChatViewFragment()
            ProfileScope.CLIPS -> ProfileClipsFeedListFragment.newProfileInstance(args, channelModel)
        }
        // Set for every scope, including the clips fragment, which was already built from this
        // same args bundle.
        fragment.arguments = args
        return fragment
    }

    override fun getPageTitle(position: Int): String {
        val scope = profileScopes.getOrNull(position) ?: profileScopes.first()
        return when (scope) {
            ProfileScope.HOME -> activity.getString(R.string.home_tab_header)
            ProfileScope.ABOUT -> activity.getString(R.string.about_tab_header)
            ProfileScope.SCHEDULE -> activity.getString(R.string.schedule_tab_header)
            ProfileScope.VIDEOS -> activity.getString(R.string.search_vods_label)
            ProfileScope.CHAT -> activity.getString(R.string.chat)
            ProfileScope.CLIPS -> activity.getString(R.string.clips)
        }
    }

    private fun getTrackingText(position: Int): String {
        val scope = profileScopes.getOrNull(position) ?: profileScopes.first()
        return when (scope) {
            ProfileScope.HOME -> "profile_home"
            ProfileScope.ABOUT -> "profile_about"
            ProfileScope.SCHEDULE -> "profile_schedule"
            ProfileScope.VIDEOS -> "profile_videos"
            ProfileScope.CHAT -> "profile_chat"
            ProfileScope.CLIPS -> "profile_clips"
        }
    }

    /**
     * These lifecycle hooks do nothing; the provider keeps no state that needs them.
     */
    override fun onViewAttached() {}

    override fun onViewDetached() {}

    override fun onActive() {}

    override fun onInactive() {}

    override fun onConfigurationChanged() {}

    override fun getTotalPagesCount(): Int = profileScopes.size

    override fun onPageSelected(position: Int, otherPosition: Int) {
        // Both positions are turned into profile_* labels through the same position-to-scope
        // mapping before they are sent with the channel id.
        tracker.trackProfileTap(getTrackingText(position), getTrackingText(otherPosition), channelModel.id)
    }

    /**
     * Index of the scope in profileScopes, or 0 (the first page) when the scope is not in the
     * list.
     */
    fun getPositionForScope(profileScope: ProfileScope) =
        if (profileScopes.contains(profileScope)) profileScopes.indexOf(profileScope) else 0

    override fun getCustomTabView(position: Int): View? = null
}
