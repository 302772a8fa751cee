package tv.twitch.android.shared.chat.network.pinnedchat.model

/**
 * The level of a paid pinned chat message, from ONE to TEN, as its pinned-chat-paid-level tag and
 * the server's level name give it.
 */
enum class PaidPinnedChatLevel {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    TEN,
    UNKNOWN;

    companion object {
        /**
         * The level of that name; a missing or unknown name is UNKNOWN.
         */
        fun get(name: String?): PaidPinnedChatLevel = values().find { it.name == name } ?: UNKNOWN
    }
}
