package tv.twitch.android.shared.chat.adapter

/**
 * The kind of a system message in the chat list; a message item may carry one.
 */
enum class SystemMessageType
