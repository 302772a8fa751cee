/*
 * Sends a tap on the connections settings screen to the page view tracker, with the settings
 * category, tap action, this screen's name and a label picked by the connection flag.
 */
package tv.twitch.android.shared.account.connection.settings

import javax.inject.Inject

import tv.twitch.android.shared.analytics.PageViewTracker

class ConnectionsSettingsTracker @Inject constructor(private val pageViewTracker: PageViewTracker) {
    companion object {
        const val CONNECTIONS_SETTINGS = "connections_settings"
    }

    fun trackTapConnectAmazonButton(isConnected: Boolean) {
        pageViewTracker.uiInteraction(
            "settings",
            "tap",
            CONNECTIONS_SETTINGS,
            if (isConnected) {
                "connect_amazon"
            } else {
                "disconnect_amazon"
            }
        )
    }
}
