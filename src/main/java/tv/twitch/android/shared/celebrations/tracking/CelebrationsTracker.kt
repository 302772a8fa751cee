/*
 * Sends one analytics event when a celebration starts playing. It builds a map from the channel
 * id, fields of the celebration data and the broadcaster latency, then hands it to
 * AnalyticsTracker.trackEvent.
 */
package tv.twitch.android.shared.celebrations.tracking

import javax.inject.Inject

import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.celebrations.model.CelebrationData

class CelebrationsTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    fun trackCelebrationStartsPlaying(channelId: Int, celebrationData: CelebrationData, latencyToBroadcaster: Int) {
        analyticsTracker.trackEvent(Eventname.CELEBRATION_PLAY_EVENT, mutableMapOf<String, Any>().apply {
            put(Key.CHANNEL_ID, channelId)
            put("alert_event_id", celebrationData.alertEventId)
            put("area", "VIDEO")
            put(Key.DURATION, celebrationData.durationSeconds.toInt())
            // Type and intensity are sent through their name property, so renaming those constants
            // changes the tracked values.
            put("type", celebrationData.type.name)
            put("intensity", celebrationData.intensity.name)
            put("latency_to_broadcaster", latencyToBroadcaster)
        })
    }

    /**
     * Only the event name and two keys are constants here; the remaining keys are inline literals
     * in the method above.
     */
    companion object {
        internal object Eventname {
            internal const val CELEBRATION_PLAY_EVENT = "celebration_play_event"
        }

        internal object Key {
            internal const val CHANNEL_ID = "channel_id"
            internal const val DURATION = "duration"
        }
    }
}
