/*
 * Names each screen or control that can start a login, each paired with the tracking string it
 * reports.
 */
package tv.twitch.android.models.login

enum class LoginSource(val trackingString: String) {
    BroadcastingTab("broadcasting_tab"),
    ChannelFollowButton("channel_follow_button"),
    ChatMessageInput("chat_message_input"),
    CreatorMode("creator_mode"),
    EnableNotificationsButton("enable_notifications_button"),
    FollowTabEmptyState("follow_tab_empty_state"),
    /**
     * Reports the same tracking string as ChannelFollowButton, so the string alone cannot tell the
     * two sources apart.
     */
    GamesFollowButton("channel_follow_button"),
    LeaderboardPurchase("leaderboard"),
    NotificationsScreen("notifications_screen"),
    ProfileScreen("profile_own"),
    RecommendationFeedback("recommendation_feedback"),
    ReportAbuse("report_abuse"),
    SocialScreen("social_screen"),
    SubscribeButton("subscribe_button"),
    WatchParties("watch_parties"),
    WhisperUser("whisper_user")
}
