/*
 * Maps DART callout type strings from incoming events to enum values; getCalloutType does an
 * exact, case-sensitive match and returns null for unknown strings.
 */
package tv.twitch.android.shared.callouts.data

enum class DartPrivateCalloutType(
    val type: String
) {
    WATCH_STREAK_REACHED("viewer_milestone_watch_streak_user_confirmation_creator_and_chat"),
    WATCH_STREAK_RESET("viewer_milestone_watch_streak_reset_streak"),
    WATCH_STREAKS_ONE_AWAY("viewer_milestone_watch_streak_one_away");

    companion object {
        fun getCalloutType(calloutType: String): DartPrivateCalloutType? =
            values().firstOrNull { it.type == calloutType }
    }
}
