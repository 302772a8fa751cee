/*
 * Holds three nullable string settings in the "debug_portals" preferences file, each read and
 * written through StringDelegate under its own key.
 */
package tv.twitch.android.shared.portal

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

class DebugPortalSharedPreferenceFile @Inject constructor(
    context: Context,
) : SharedPreferencesFile(context, "debug_portals") {
    var url by StringDelegate("url", null)
    var pageStateJson by StringDelegate("pageStateJson", null)
    var urlPrefix by StringDelegate("urlPrefix", null)
}
