/*
 * Records, in the briefs_reactions_ftue file, whether the ftue for each of five reactions has been
 * seen; each flag is a delegate built with false on its own key, so every flag is set and read
 * independently of the others.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class CreatorBriefsReactionsFtuePreferences @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, PREFERENCES_FILE_NAME) {

    /**
     * Adding a reaction needs both a new key constant and a new delegate property here.
     */
    var hasSeenSadFtue by BooleanDelegate(KEY_HAS_SEEN_SAD, false)
    var hasSeenPraiseFtue by BooleanDelegate(KEY_HAS_SEEN_PRAISE, false)
    var hasSeenLaughFtue by BooleanDelegate(KEY_HAS_SEEN_LAUGH, false)
    var hasSeenHypeFtue by BooleanDelegate(KEY_HAS_SEEN_HYPE, false)
    var hasSeenLoveFtue by BooleanDelegate(KEY_HAS_SEEN_LOVE, false)

    companion object {
        const val PREFERENCES_FILE_NAME = "briefs_reactions_ftue"

        const val KEY_HAS_SEEN_SAD = "has_seen_sad"
        const val KEY_HAS_SEEN_PRAISE = "has_seen_praise"
        const val KEY_HAS_SEEN_LAUGH = "has_seen_laugh"
        const val KEY_HAS_SEEN_HYPE = "has_seen_hype"
        const val KEY_HAS_SEEN_LOVE = "has_seen_love"
    }
}
