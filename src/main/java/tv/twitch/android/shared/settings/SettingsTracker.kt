/*
 * Records settings analytics through PageViewTracker. Page views and most interaction events are
 * tagged with the stored screen and subscreen names, and setScreenNames can swap these at runtime
 * so later events carry the new names. Switch events use "on" or "off" as the action. Logout
 * confirmation and main menu taps use fixed screen names instead of the stored ones.
 */
package tv.twitch.android.shared.settings

import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.UiInteractionEvent

class SettingsTracker constructor(
    private val pageViewTracker: PageViewTracker,
    private var screenName: String,
    private var subScreenName: String
) {

    fun setScreenNames(screenName: String, subScreenName: String) {
        this.screenName = screenName
        this.subScreenName = subScreenName
    }

    fun trackPageView() {
        pageViewTracker.pageView(screenName, subScreenName)
    }

    fun tapLogout() {
        pageViewTracker.uiInteraction(
            buildDefaults("tap")
                .setItemName("logout_button")
                .build()
        )
    }

    fun confirmLogout() {
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder("tap", "logout_modal")
                .setItemName("confirm_button")
                .build()
        )
    }

    fun togglePushNotifications(isEnabled: Boolean) {
        pageViewTracker.uiInteraction(
            buildDefaultsForSettingSwitch(isEnabled)
                .setItemName("enable_push_notifications_switch")
                .build()
        )
    }

    fun toggleEmailNotifications(isEnabled: Boolean) {
        pageViewTracker.uiInteraction(
            buildDefaultsForSettingSwitch(isEnabled)
                .setItemName("enable_email_notifications_switch")
                .build()
        )
    }

    /**
     * The medium overrides the subscreen that buildDefaults set from subScreenName, so the event
     * keeps the stored screen but not the stored subscreen.
     */
    fun toggleIndividualNotification(itemName: String, isEnabled: Boolean, medium: String) {
        pageViewTracker.uiInteraction(
            buildDefaultsForSettingSwitch(isEnabled)
                .setItemName(itemName)
                .setSubscreen(medium)
                .build()
        )
    }

    fun trackMainSettingsTap(settingsDestination: SettingsDestination) {
        // Destinations not listed fall to else and return early, so nothing is logged for them;
        // for example Preferences logs item "preferences" with action "tap" under screen
        // "settings" and subscreen "bottom_drawer".
        val item: String = when (settingsDestination) {
            SettingsDestination.Account -> "account"
            SettingsDestination.Preferences -> "preferences"
            SettingsDestination.Notifications -> "notifications"
            SettingsDestination.SecurityPrivacy -> "security_and_privacy"
            SettingsDestination.RecommendationsFeedback -> "recommendations"
            SettingsDestination.ContentFiltering -> "content_preferences"
            SettingsDestination.System -> "system"
            SettingsDestination.Legal -> "terms"
            SettingsDestination.CommunityGuidelines -> "community_guidelines"
            SettingsDestination.PrivacyNotice -> "privacy_notice"
            SettingsDestination.Help -> "help"
            else -> return
        }

        pageViewTracker.uiInteraction(
            "settings",
            "tap",
            "bottom_drawer",
            item
        )
    }

    private fun buildDefaults(action: String) =
        UiInteractionEvent.Builder(action, screenName).setSubscreen(subScreenName)

    /**
     * For example isEnabled true gives action "on" with the current screen and subscreen names.
     */
    private fun buildDefaultsForSettingSwitch(isEnabled: Boolean) =
        buildDefaults(if (isEnabled) "on" else "off")

    companion object
}
