package tv.twitch.android.models.streams.localized

/**
 * A channel that carries a stream in the viewer's own language: its login name, which the profile
 * route takes, and the display name the theatre banner shows.
 */
data class LocalizedStreamNameInfo(
    val name: String,
    val displayName: String
)
