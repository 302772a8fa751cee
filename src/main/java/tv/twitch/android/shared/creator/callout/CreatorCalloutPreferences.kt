/*
 * Records, per callout id, whether that Creator callout has been seen, as a boolean stored under
 * the id itself; an id never written reads as unseen (false).
 */
package tv.twitch.android.shared.creator.callout

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

/**
 * SharedPreferences for Creator callout state (e.g. hasSeenCallout).
 */
class CreatorCalloutPreferences @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "creator_callout_preferences") {

    fun hasSeenCallout(calloutId: String): Boolean = getBoolean(calloutId, false)

    fun markAsSeen(calloutId: String, seen: Boolean = true) {
        updateBoolean(calloutId, seen)
    }

    companion object
}
