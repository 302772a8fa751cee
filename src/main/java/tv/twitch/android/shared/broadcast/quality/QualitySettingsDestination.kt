package tv.twitch.android.shared.broadcast.quality

/**
 * Which stream quality screen the broadcast setup opens: the simple one or the advanced one.
 * The names are stored in the broadcasting preferences.
 */
enum class QualitySettingsDestination {
    SIMPLE,
    ADVANCED
}
