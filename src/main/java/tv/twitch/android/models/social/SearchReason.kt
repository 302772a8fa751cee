package tv.twitch.android.models.social

/**
 * Why the user search dialog is opened; it picks the dialog's hint and suggestions.
 */
enum class SearchReason {
    CHANNEL,
    WHISPER
}
