package tv.twitch.android.shared.chat

/**
 * When leaving a channel's chat disconnects it: at once, or after the chat's disconnect delay.
 */
enum class ChatDisconnectTiming {
    IMMEDIATE,
    DELAYED
}
