/*
 * Persists guest star flags in the "guest_star" shared preferences file through property
 * delegates, each of which maps a property to a key with a fallback default.
 */
package tv.twitch.android.shared.gueststar.preferences

import android.content.Context
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.LongDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.shared.gueststar.pub.GuestStarPreferences

class GuestStarPreferencesImpl(context: Context) :
    SharedPreferencesFile(context, "guest_star"), GuestStarPreferences {

    override var didShowGuestStarBetaNotice by BooleanDelegate("did_show_guest_star_beta_notice", false)
    /**
     * Removing the key makes the next read of didShowGuestStarBetaNotice fall back to its default
     * of false.
     */
    override fun resetBetaNotice() = remove("did_show_guest_star_beta_notice")

    override var minimumSupportedVersion by LongDelegate("guest_star_min_supported_version", 1402000L)
}
