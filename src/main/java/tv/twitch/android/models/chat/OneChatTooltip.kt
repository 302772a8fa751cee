package tv.twitch.android.models.chat

/**
 * A one-time tooltip of the compact chat, shown outside the first-use steps.
 */
enum class OneChatTooltip {
    TapToCloseChat
}
