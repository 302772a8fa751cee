/*
 * Records that the stranger-whisper prompt was shown, sending one analytics event whose only
 * property is the target user's id.
 */
package tv.twitch.android.feature.social.stranger

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class StrangerWhisperTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {
    fun whisperStrangerPrompt(rhsUser: Int) {
        val analyticsEvent = HashMap<String, Any>().apply {
            put("target_user_id", rhsUser)
        }
        analyticsTracker.trackEvent("whisper_stranger_prompt", analyticsEvent)
    }
}
