package tv.twitch.android.shared.one.chat.dagger

/**
 * Names of the one-chat bindings: whether one chat is on, and the chat adapter it picks.
 */
const val OneChatEnabledNamedType = "OneChatEnabled"
const val OneChatAdapterNamedType = "OneChatAdapter"
