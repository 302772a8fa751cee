package tv.twitch.android.shared.chat.pub.model

/**
 * What going back does in the channel points rewards drawer: go back a step, or dismiss it.
 */
enum class CommunityPointsRewardsBackStrategy {
    BACK,
    DISMISS
}
