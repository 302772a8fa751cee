/*
 * Exposes two onboarding flags as boolean properties backed by one shared preferences file, each
 * under its own key and each defaulting to false.
 */
package tv.twitch.android.shared.firefly.onboarding

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class FireflyOnboardingUserPreferences @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "first_feed_ad_ftue_user_preferences") {

    var hasSeenFirstFeedAdFtue by BooleanDelegate("has_seen_ads_ftue", false)
    var hasSeenFireflyOnboarding by BooleanDelegate("has_seen_firefly_onboarding", false)

    companion object
}
