package tv.twitch.android.shared.preferences

/**
 * When feed cards may play their stream on their own.
 */
enum class AutoplaySetting {
    Always,
    WifiOnly,
    Never
}
