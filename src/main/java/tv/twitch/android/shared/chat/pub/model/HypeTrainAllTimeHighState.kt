package tv.twitch.android.shared.chat.pub.model

/**
 * Where a hype train stands against the channel's all-time high: approaching it, past it, or neither. The names are the server's values.
 */
enum class HypeTrainAllTimeHighState {
    APPROACHING,
    REACHED,
    NONE
}
