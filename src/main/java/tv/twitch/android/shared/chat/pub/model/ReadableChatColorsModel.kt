package tv.twitch.android.shared.chat.pub.model

/**
 * Whether readable chat colors are on, as the server reports it.
 */
data class ReadableChatColorsModel(val isReadableChatColorsEnabled: Boolean)
