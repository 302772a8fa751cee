/*
 * Stores the age gate's state in the "AgeGatingPreferences" shared preferences file: an
 * eligibility flag, a count of age entry attempts and a reset time. Each property reads and writes
 * through a delegate that supplies a default when nothing is stored.
 */
package tv.twitch.android.shared.age.gating

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.IntDelegate
import tv.twitch.android.preferences.LongDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class AgeGatingPreferencesFile @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "AgeGatingPreferences") {

    var isAgeEligible by BooleanDelegate(key = "is_age_eligible", defaultValue = false)
    var ageEntryAttempts by IntDelegate(key = "age_entry_attempts", defaultValue = 0)
    var ageEntryResetTime by LongDelegate(key = "age_entry_reset_time", defaultValue = 0)
}
