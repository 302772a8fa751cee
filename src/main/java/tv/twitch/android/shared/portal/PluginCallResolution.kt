package tv.twitch.android.shared.portal

/**
 * How a plugin method settles its call: resolved, or rejected with a message for the page.
 */
sealed class PluginCallResolution {
    data object Resolved : PluginCallResolution()

    data class Rejection(val message: String) : PluginCallResolution()
}
