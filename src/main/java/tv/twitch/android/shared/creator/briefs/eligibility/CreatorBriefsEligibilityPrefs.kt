/*
 * Stores, in the "CreatorStories" shared-preferences file, the time of the last creator briefs
 * eligibility save, and reads it back as 0 when nothing has been stored yet.
 */
package tv.twitch.android.shared.creator.briefs.eligibility

import android.content.Context
import tv.twitch.android.preferences.SharedPreferencesFile
import javax.inject.Inject

class CreatorBriefsEligibilityPrefs @Inject constructor(
    context: Context
) : SharedPreferencesFile(
    context,
    "CreatorStories"
) {
    val eligibilityTimestamp: Long
        get() = getLong(lastEligibilityCheck, 0L)

    fun updateEligibilityTimestamp(timestamp: Long) {
        updateLong(lastEligibilityCheck, timestamp)
    }

    companion object {
        private const val lastEligibilityCheck = "lastEligibilityCheck"
    }
}
