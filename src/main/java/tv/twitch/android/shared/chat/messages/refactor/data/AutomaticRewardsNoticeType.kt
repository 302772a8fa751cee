package tv.twitch.android.shared.chat.messages.refactor.data

/**
 * The channel points rewards that redeem themselves with the message they come with.
 */
enum class AutomaticRewardsNoticeType {
    HighlightedMessage,
    BypassSubOnlyMode
}
