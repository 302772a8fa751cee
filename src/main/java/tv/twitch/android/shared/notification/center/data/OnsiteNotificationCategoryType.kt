/*
 * Pairs each notification category's capability string with a string resource for its display
 * label, and resolves a received string back to its category.
 */
package tv.twitch.android.shared.notification.center.data

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R

enum class OnsiteNotificationCategoryType(
    private val capabilityStringVal: String,
    @StringRes val displayTextResId: Int
) {
    Developer("3pdevelopers", R.string.notification_category_developers),
    Chat("chat", R.string.notification_category_chat),
    Clips("clips", R.string.notification_category_clips),
    Creator("creator", R.string.notification_category_creator),
    Events("events", R.string.notification_category_events),
    Gifts("giftsandrewards", R.string.notification_category_gifts),
    Live("live", R.string.notification_category_live),
    Marketing("marketing", R.string.notification_category_marketing),
    Moderator("moderator", R.string.notification_category_moderator),
    Recommended("recommendedlive", R.string.notification_category_recommended_live),
    Subscriptions("subscriptions", R.string.notification_category_subscriptions),
    Follow("followeradd", R.string.notification_category_follower),
    Videos("videos", R.string.notification_category_videos);

    companion object {
        /**
         * JvmStatic lets Java call fromString on the enum class itself rather than through
         * Companion. Matching is exact and case-sensitive: "chat" gives Chat, while "Chat" or any
         * unlisted string returns null.
         */
        @JvmStatic
        fun fromString(text: String) = OnsiteNotificationCategoryType.values().firstOrNull {
            it.capabilityStringVal == text
        }
    }
}
