package tv.twitch.android.shared.privacy

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

/**
 * Remembers, per user id, that the consent given on this device before consent was kept on the
 * server has been migrated to it, so ServerSideConsentProvider migrates it only once.
 */
class ConsentPreferencesFile @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "ConsentSettings") {

    fun hasUserMigratedFromLocalGdpr(userId: String): Boolean =
        getBoolean(KEY_MIGRATED_FROM_LOCAL_GDPR + userId, false)

    fun setUserMigratedFromLocalGdpr(userId: String) {
        updateBoolean(KEY_MIGRATED_FROM_LOCAL_GDPR + userId, true)
    }

    companion object {
        private const val KEY_MIGRATED_FROM_LOCAL_GDPR = "migrated_from_local_gdpr/"
    }
}
