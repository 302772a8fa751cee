package tv.twitch.android.shared.chat.pub

/**
 * Where debug features show their controls over the chat.
 */
interface IChatDebugContainer {
    fun addFeature(chatDebugFeature: ChatDebugFeature)
}
