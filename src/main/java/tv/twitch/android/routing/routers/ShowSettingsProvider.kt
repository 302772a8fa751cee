package tv.twitch.android.routing.routers

/**
 * A landing screen that opens its own settings from the toolbar's settings button.
 */
interface ShowSettingsProvider {
    fun showSettings()
}
