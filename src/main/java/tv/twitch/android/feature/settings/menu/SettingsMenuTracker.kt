/*
 * Reports settings menu analytics through PageViewTracker: a page view for the creator mode
 * screen, and tap interactions for menu rows and for dismissal. Every tap goes through one private
 * helper, which logs it as a tap in the bottom drawer with a screen name and an element name.
 */
package tv.twitch.android.feature.settings.menu

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker

class SettingsMenuTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker
) {
    fun trackCreatorModeSettingsMenuPageView() {
        pageViewTracker.pageView("creator_mode_account")
    }

    fun trackSettingsMenuTap(menuItem: SettingsMenuItem) {
        // Has one branch for each SettingsMenuItem entry. Subscriptions, Drops, Account, Channel
        // and Recaps log under profile_own, and the three creator entries log under
        // creator_dashboard.
        when (menuItem) {
            SettingsMenuItem.Subscriptions -> trackSettingsMenuTap(
                "profile_own",
                "subscriptions_button"
            )
            SettingsMenuItem.Drops -> trackSettingsMenuTap(
                "profile_own",
                "drops"
            )
            SettingsMenuItem.Account -> trackSettingsMenuTap(
                "profile_own",
                "account_settings"
            )
            SettingsMenuItem.Channel -> trackSettingsMenuTap(
                "profile_own",
                "my_channel"
            )
            SettingsMenuItem.StreamManager -> trackSettingsMenuTap(
                "creator_dashboard",
                "stream_manager"
            )
            SettingsMenuItem.ScheduleManagement -> trackSettingsMenuTap(
                "creator_dashboard",
                "schedule_management"
            )
            SettingsMenuItem.ChannelPreferences -> trackSettingsMenuTap(
                "creator_dashboard",
                "channel_preferences"
            )
            SettingsMenuItem.Recaps -> trackSettingsMenuTap(
                "profile_own",
                "annual_recap"
            )
        }
    }

    /**
     * Dismissal is logged as a tap, not a page view, with element bottom_sheet_menu on
     * profile_own.
     */
    fun trackSettingsMenuDismiss() {
        trackSettingsMenuTap(
            "profile_own",
            "bottom_sheet_menu"
        )
    }

    /**
     * For example, tapping Drops sends profile_own, tap, bottom_drawer and drops, in that order.
     */
    private fun trackSettingsMenuTap(screen: String, element: String) {
        pageViewTracker.uiInteraction(screen, "tap", "bottom_drawer", element)
    }

    companion object
}
