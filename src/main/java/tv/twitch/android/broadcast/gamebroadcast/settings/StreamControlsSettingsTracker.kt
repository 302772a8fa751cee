/*
 * Reports analytics for the stream manager settings and message bubble settings screens through
 * PageViewTracker, all under the "mobile_game_broadcast" category. Screen displays are sent as
 * page views. Each toggle is first turned into an action string, either a master enable/disable or
 * a per-type name built from the alert type. That string then goes through one private helper that
 * records a tap on the message bubble settings page.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.broadcast.models.StreamControlsAlertType

class StreamControlsSettingsTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker
) {

    fun trackMainSettingsShown() {
        pageViewTracker.pageView(
            "mobile_game_broadcast",
            "mb_stream_mgr_settings"
        )
    }

    fun trackMessageBubbleSettingsShown() {
        pageViewTracker.pageView(
            "mobile_game_broadcast",
            "mb_msg_bubble_settings"
        )
    }

    fun trackShowMessageBubblesToggled(isMasterToggleOn: Boolean) {
        val action = if (isMasterToggleOn) {
            "enable_msg_bubbles"
        } else {
            "disable_msg_bubbles"
        }

        trackMessageBubbleToggleInteraction(action)
    }

    /**
     * A toggle on picks the enable name and off picks the disable name. For example, an
     * ActivityFeedEvent with filterCategoryId "Follows" gives "enable_follows_msgs" or
     * "disable_follows_msgs".
     */
    fun trackShowMessageBubbleTypeToggled(messageBubbleType: StreamControlsAlertType, isToggledOn: Boolean) {
        trackMessageBubbleToggleInteraction(
            if (isToggledOn) {
                getEnabledItemNameForType(messageBubbleType)
            } else {
                getDisabledItemNameForType(messageBubbleType)
            }
        )
    }

    private fun getEnabledItemNameForType(messageBubbleType: StreamControlsAlertType): String {
        // The when is used as an expression with no else branch, so it must cover every
        // StreamControlsAlertType. A new alert type will not compile until both name mappers
        // handle it.
        return when (messageBubbleType) {
            is StreamControlsAlertType.ChatMessages -> "enable_chat_msgs"
            is StreamControlsAlertType.ActivityFeedEvent ->
                "enable_${messageBubbleType.filterCategoryId.lowercase()}_msgs"
            is StreamControlsAlertType.MutedMicWarning -> "enable_muted_mic_msgs"
        }
    }

    /**
     * Mirrors getEnabledItemNameForType with a "disable_" prefix. Activity feed names are also
     * lowercased from the category id.
     */
    private fun getDisabledItemNameForType(messageBubbleType: StreamControlsAlertType): String {
        return when (messageBubbleType) {
            StreamControlsAlertType.ChatMessages -> "disable_chat_msgs"
            is StreamControlsAlertType.ActivityFeedEvent -> "disable_${messageBubbleType.filterCategoryId.lowercase()}_msgs"
            StreamControlsAlertType.MutedMicWarning -> "disable_muted_mic_msgs"
        }
    }

    /**
     * Arguments are category, interaction kind ("tap"), page name and the action string built by
     * the callers above.
     */
    private fun trackMessageBubbleToggleInteraction(action: String) {
        pageViewTracker.uiInteraction(
            "mobile_game_broadcast",
            "tap",
            "mb_msg_bubble_settings",
            action
        )
    }

    companion object
}
