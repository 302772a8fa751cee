package tv.twitch.android.shared.share.panel

/**
 * The location in the app where the share panel is being opened from
 */
enum class ShareLocation(val trackingString: String) {
    /**
     * Tracking strings are lowercase snake case, separate from the enum names.
     */
    IN_APP_BROWSER("in_app_browser"),
    PLAYER("player"),
    FEED("feed")
}
