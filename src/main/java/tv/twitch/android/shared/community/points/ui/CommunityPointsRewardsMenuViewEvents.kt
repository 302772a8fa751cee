package tv.twitch.android.shared.community.points.ui

/**
 * The channel points menu's choices: the FAQ, or reporting.
 */
enum class CommunityPointsRewardsMenuViewEvents {
    FAQClicked,
    ReportClicked
}
