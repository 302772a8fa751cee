package tv.twitch.android.shared.chat

/**
 * Tracking strings are set apart from constant names, so renaming a constant keeps the tracked
 * value.
 */
enum class ChatVisibilityStatus(private val mTrackingString: String) {
    // chat is fully visible
    VISIBLE("visible"),
    // chat view may not have loaded yet
    NOT_LOADED("not_loaded"),
    // chat is in the collapsed view
    COLLAPSED("collapsed"),
    // chat is currently in the expanded view
    ONE_CHAT_EXPANDED("one_chat_expanded"),
    // chat is currently at the compact height
    ONE_CHAT_COMPACT("one_chat_compact");

    fun trackingString(): String {
        return mTrackingString
    }

    /**
     * Lets a component report its current chat visibility without exposing its own type.
     */
    interface ChatVisibilityProvider {
        fun getChatVisibilityStatus(): ChatVisibilityStatus
    }
}
