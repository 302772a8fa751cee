package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.IntDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class RatingBannerPreferencesFile @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "banner") {

    var minutesWatched: Int by IntDelegate("minutes_watched", 0)
    var hideBanner by BooleanDelegate("hide_banner", false)

    /**
     * Log one minute watched on the banner preference file for persistence
     */
    fun logMinuteWatched() {
        // Counting stops at 40, the display threshold, so the stored value never exceeds it and
        // later minutes cause no write.
        if (minutesWatched < 40) {
            minutesWatched++
        }
    }

    /**
     * Determines if currently showing banner should be displayed or not.
     *
     * For the user to see the banner, they must have watched at least 40 minutes,
     * and the banner must not have already been dismissed for good.
     */
    val shouldDisplayBanner get() = hideBanner == false && minutesWatched >= 40

    /**
     * Nothing here resets hideBanner, so the banner stays hidden even with minutesWatched at 40.
     */
    fun permanentlyHideBanner() {
        hideBanner = true
    }

    companion object {
        const val FILE_NAME = "banner"
        const val MINUTES_WATCHED_KEY = "minutes_watched"
        const val HIDE_BANNER_KEY = "hide_banner"
    }
}
