/*
 * Keeps one string property, mappingsPayload, in a preferences file named
 * "TopMobileGamesPreferencesFile", read and written through a string delegate under a private
 * fixed key.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

class TopMobileGamesPreferencesFile @Inject constructor(context: Context) : SharedPreferencesFile(
    context,
    "TopMobileGamesPreferencesFile"
) {
    var mappingsPayload by StringDelegate(TOP_MOBILE_GAMES_ENDPOINT_PAYLOAD)

    companion object {
        private const val TOP_MOBILE_GAMES_ENDPOINT_PAYLOAD = "supported_top_mobile_games_payload_key"
    }
}
