/*
 * Maps channel-preferences navigation requests onto fragment transactions through the injected
 * IFragmentRouter. launchChannelPreferences starts ChannelPreferencesActivity, whose onCreate
 * calls showMainChannelPreferences to put the main fragment in place without a back-stack entry.
 * Later screens go through navigateToSettings, which looks up a fragment and tag for a
 * ChannelPreferencesDestination and hands them to addOrRecreateFragment, while the two autohost
 * list dialogs go through showDialogFragmentIfEmpty under fixed tags. As a @Singleton it keeps no
 * per-activity state; each public method receives the activity as a parameter.
 */
package tv.twitch.android.feature.channelprefs

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListFragment
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.edit.AutohostListEditDialogFragment
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.search.AutohostListSearchDialogFragment
import tv.twitch.android.feature.channelprefs.autohost.main.AutohostMainSettingsFragment
import tv.twitch.android.feature.channelprefs.autohost.priority.AutohostPriorityFragment
import tv.twitch.android.feature.channelprefs.channelsettings.ChannelSettingsFragment
import tv.twitch.android.feature.channelprefs.emotes.EmoteSettingsPrefixFragment
import tv.twitch.android.feature.channelprefs.emotes.EmotesSettingsFragment
import tv.twitch.android.feature.channelprefs.main.ChannelPreferencesMainFragment
import tv.twitch.android.feature.channelprefs.raids.RaidSettingsFragment
import tv.twitch.android.feature.creator.raid.settings.CreatorRaidSettingsFragment
import tv.twitch.android.routing.routers.IChannelPreferencesRouter
import tv.twitch.android.routing.routers.IFragmentRouter

@Singleton
class ChannelPreferencesRouter @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : IChannelPreferencesRouter {

    override fun launchChannelPreferences(activity: FragmentActivity) {
        // The intent carries no extras; the activity decides its first screen from
        // savedInstanceState alone.
        val intent = Intent(activity, ChannelPreferencesActivity::class.java)
        activity.startActivity(intent)
    }

    fun showMainChannelPreferences(activity: FragmentActivity) {
        fragmentRouter.addDefaultFragmentWithoutBackStack(
            activity,
            ChannelPreferencesMainFragment(),
            "ChannelPreferencesMainTag"
        )
    }

    fun navigateToSettings(
        activity: FragmentActivity,
        destination: ChannelPreferencesDestination
    ) {
        // getNavigationInfo returns null for destinations without a screen here, so the let block
        // is skipped and the call does nothing for them.
        getNavigationInfo(destination)?.let { navigationInfo ->
            fragmentRouter.addOrRecreateFragment(
                activity,
                navigationInfo.fragment,
                navigationInfo.tag,
                null
            )
        }
    }

    fun openHostingListSearchDialog(activity: FragmentActivity) {
        // A new dialog instance is built on every call; whether it is shown is left to
        // showDialogFragmentIfEmpty, keyed by this tag.
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            AutohostListSearchDialogFragment(),
            "AutohostListSearchDialogTag"
        )
    }

    fun openHostingListEditDialog(activity: FragmentActivity) {
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            AutohostListEditDialogFragment(),
            "AutohostListEditDialogTag"
        )
    }

    /**
     * Builds a fresh fragment instance on every call and pairs it with the tag the router
     * registers it under; for example, Emotes yields EmotesSettingsFragment with the tag
     * "EmotesTag". The when has no else branch, so a new destination value will not compile until
     * it is mapped here.
     */
    private fun getNavigationInfo(destination: ChannelPreferencesDestination): NavigationInfo? =
        when (destination) {
            ChannelPreferencesDestination.ChannelSettings ->
                NavigationInfo(ChannelSettingsFragment(), "ChannelSettingsFragmentTag")
            ChannelPreferencesDestination.AutoHosting ->
                NavigationInfo(AutohostMainSettingsFragment(), "AutohostMainSettingsTag")
            ChannelPreferencesDestination.HostingPriority ->
                NavigationInfo(AutohostPriorityFragment(), "AutohostPriorityFragmentTag")
            ChannelPreferencesDestination.HostingList ->
                NavigationInfo(AutohostListFragment(), "AutohostListFragmentTag")
            ChannelPreferencesDestination.Emotes ->
                NavigationInfo(EmotesSettingsFragment(), "EmotesTag")
            ChannelPreferencesDestination.EmotePrefix ->
                NavigationInfo(EmoteSettingsPrefixFragment(), "EmoteSettingsPrefixTag")
            ChannelPreferencesDestination.Raids ->
                NavigationInfo(RaidSettingsFragment(), "RaidSettingsTag")
            ChannelPreferencesDestination.RaidsWithOptions ->
                NavigationInfo(CreatorRaidSettingsFragment(), "CreatorRaidSettingsTag")
            // These two destinations map to null, which makes navigateToSettings ignore them
            // silently.
            ChannelPreferencesDestination.AffliateSettings, ChannelPreferencesDestination.PartnerSettings -> null
        }

    /**
     * Holds the fragment to show together with the tag passed to addOrRecreateFragment.
     */
    data class NavigationInfo(
        val fragment: Fragment,
        val tag: String
    )
}
