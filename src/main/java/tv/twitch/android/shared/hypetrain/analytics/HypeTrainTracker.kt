/*
 * Sends hype train card analytics: card interactions, impressions of an approaching train, and
 * availability reports. The first two read channelId, hypeTrainId and channelName, which callers
 * set beforehand, and send nothing while a required value is null. Availability reports go
 * straight to the availability tracker under the HypeTrain component.
 */
package tv.twitch.android.shared.hypetrain.analytics

import java.util.Date
import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.chat.pub.model.HypeTrainApproaching

class HypeTrainTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val availabilityTracker: AvailabilityTracker
) {
    var channelId: Int? = null
    var hypeTrainId: String? = null
    var channelName: String? = null

    /**
     * Each event is stamped with the device clock's current time in milliseconds as server_time,
     * and the channel id is sent as a string. Skipped while channelId is null; train_id may be
     * null.
     */
    fun trackInteraction(action: HypeTrainAction) {
        channelId?.toString()?.let { id ->
            analyticsTracker.trackEvent(
                eventName = HYPE_TRAIN_CARD_ACTION_EVENT, properties = mapOf(
                    "server_time" to Date().time,
                    CHANNEL_ID_KEY to id,
                    "train_id" to hypeTrainId,
                    "action_name" to action.trackingValue,
                    "action_type" to HypeTrainActionType.Click.trackingValue
                )
            )
        }
    }

    /**
     * Needs both channelId and channelName; if either is null, nothing is sent. The train id comes
     * from the approaching payload, not from hypeTrainId. events_remaining_to_hype_train is the
     * number of entries in eventToExpirationTime, so three entries send 3.
     */
    fun trackApproachingImpression(approaching: HypeTrainApproaching) {
        channelId?.toString()?.let { id ->
            channelName?.let {
                analyticsTracker.trackEvent(
                    eventName = HYPE_TRAIN_APPROACHING_IMPRESSION_FULL_EVENT,
                    properties = mapOf(CHANNEL_ID_KEY to id,
                        CHANNEL_NAME to it,
                        "train_id" to approaching.approachingId,
                        "events_remaining_to_hype_train" to approaching.eventToExpirationTime.size
                    )
                )
            }
        }
    }

    fun trackAvailability(availability: Availability) {
        availabilityTracker.trackAvailability(AvailabilityComponent.HypeTrain, availability)
    }

    companion object {
        private const val HYPE_TRAIN_CARD_ACTION_EVENT = "hype_train_card_interaction"
        private const val CHANNEL_ID_KEY = "channel_id"
        private const val HYPE_TRAIN_APPROACHING_IMPRESSION_FULL_EVENT =
            "hype_train_approaching_impression"
        /**
         * Property key for channelName, separate from CHANNEL_ID_KEY.
         */
        private const val CHANNEL_NAME = "channel"
    }
}
