/*
 * Reports chat profile card analytics through the page view tracker: a page view when the card is
 * shown, and a tap interaction for each card action.
 */
package tv.twitch.android.shared.analytics.theatre

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker

class ChatUserDialogTracker @Inject constructor(private val pageViewTracker: PageViewTracker) {

    fun trackUserCardShown() {
        pageViewTracker.pageView("chat_profile_card", "")
    }

    /**
     * The channel and target user ids travel only as extra properties, not as positional fields.
     */
    fun trackCardActionClick(action: String, targetUserId: Int, channelId: Int) {
        pageViewTracker.uiInteraction(
            "theater_mode",
            "tap",
            "chat_profile_card",
            action,
            null,
            "side_column",
            extraProperties = hashMapOf("channel_id" to channelId, "target_user_id" to targetUserId)
        )
    }
}
