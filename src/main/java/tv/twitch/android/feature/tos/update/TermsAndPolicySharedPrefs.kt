/*
 * Keeps, in its own shared-preferences file, the time a policy set was last seen, stored as epoch
 * milliseconds, with -1 meaning no date.
 */
package tv.twitch.android.feature.tos.update

import android.content.Context
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

class TermsAndPolicySharedPrefs(private val sharedPrefsFile: SharedPreferencesFile) {

    /**
     * Injected constructor that opens the file named TermsAndPolicySharedPrefs, while the primary
     * constructor takes a file directly.
     */
    @Inject
    constructor(context: Context) : this(
        SharedPreferencesFile(context, "TermsAndPolicySharedPrefs")
    )

    fun getLastSeenDate(): Date? {
        // A stored value of zero or below, including the -1 default for a missing key, reads back
        // as null.
        return sharedPrefsFile.getLong(PREF_KEY_POLICY_SET_LAST_SEEN_DATE_KEY, -1L)
            .takeIf { it > 0 }
            ?.let { Date(it) }
    }

    /**
     * Null is written as -1, which getLastSeenDate reads back as null.
     */
    fun setLastSeenDate(date: Date?) {
        sharedPrefsFile.updateLong(
            PREF_KEY_POLICY_SET_LAST_SEEN_DATE_KEY,
            date?.time ?: -1L
        )
    }

    /**
     * Clearing the date makes getLastSeenDate return null, the same as when nothing was ever
     * stored.
     */
    fun resetTermsAndPolicy() {
        setLastSeenDate(null)
    }

    companion object {
        private const val PREF_KEY_POLICY_SET_LAST_SEEN_DATE_KEY = "policySetLastSeenDateKey"
    }
}
