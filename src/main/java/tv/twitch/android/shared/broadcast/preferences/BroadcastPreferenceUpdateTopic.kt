package tv.twitch.android.shared.broadcast.preferences

/**
 * Which broadcast preference an observer of [BroadcastingSharedPreferences] follows.
 */
enum class BroadcastPreferenceUpdateTopic {
    ViewerCountVisibility,
    StreamPreviewVisibility
}
