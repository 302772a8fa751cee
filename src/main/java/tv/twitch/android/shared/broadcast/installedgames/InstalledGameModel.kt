package tv.twitch.android.shared.broadcast.installedgames

/**
 * A game installed on the device: its package name and the label that the launcher shows.
 */
data class InstalledGameModel(
    val packageName: String,
    val name: String
)
