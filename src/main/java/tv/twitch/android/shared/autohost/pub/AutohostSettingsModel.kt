package tv.twitch.android.shared.autohost.pub

/**
 * The three autohost toggles of the main autohost settings screen.
 */
data class AutohostSettingsModel(
    val isAutohostingEnabled: Boolean,
    val isTeamAutohostingEnabled: Boolean,
    val isPrerecordedAutohostingEnabled: Boolean
)
