/*
 * Keeps the stories playback mute choice in its own shared-preferences file so it outlives the
 * screen. Reads return unmuted when nothing has been stored yet.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data.prefs

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

class CreatorBriefsTheatrePrefs @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, PREFS_FILE) {

    fun getIsMuted(): Boolean = getBoolean(KEY_IS_MUTED, false)

    fun setIsMuted(isMuted: Boolean) {
        updateBoolean(KEY_IS_MUTED, isMuted)
    }

    companion object {
        private const val PREFS_FILE = "CreatorStories"
        private const val KEY_IS_MUTED = "playbackMuted"
    }
}
