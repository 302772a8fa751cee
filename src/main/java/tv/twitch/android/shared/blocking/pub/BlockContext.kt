package tv.twitch.android.shared.blocking.pub

/**
 * Where a block was started; passed with each blockUser call.
 */
enum class BlockContext {
    WHISPER,
    CHAT,
    FEED,
    UNKNOWN
}
