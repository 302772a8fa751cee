package tv.twitch.android.shared.one.chat.pub

/**
 * The chat room type that tracking events report: the chat mode's tracking string, that of NoChat
 * when no mode is known.
 */
fun ChatModeMetadata?.toChatRoomType(): String = (this ?: ChatModeMetadata.NoChat).trackingString
