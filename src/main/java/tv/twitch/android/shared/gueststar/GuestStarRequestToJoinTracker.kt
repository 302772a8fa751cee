/*
 * Sends analytics events for guest request actions and impressions through the analytics tracker.
 * Both public methods start from the same common property map: the channel, session and broadcast
 * ids, a fixed live flag, and the channel id again as the queue id. Each then adds its
 * event-specific fields before making a single trackEvent call.
 */
package tv.twitch.android.shared.gueststar

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker

class GuestStarRequestToJoinTracker @Inject constructor(
    private val tracker: AnalyticsTracker,
    private val twitchAccountManager: TwitchAccountManager
) {
    companion object {
        const val REQUEST_ACTIONS_EVENT_NAME = "guest_star_client_guest_request_actions"
        const val REQUEST_IMPRESSIONS_EVENT_NAME = "guest_star_client_guest_request_user_impressions"
    }

    fun trackRequestAction(
        channelId: Int?,
        sessionId: String?,
        broadcastId: Long?,
        requestAction: RequestAction,
        isDropInRequest: Boolean?,
        requestLocation: RequestActionLocation?
    ) {
        val properties = createCommonProperties(channelId, sessionId, broadcastId)
        when (requestAction) {
            RequestAction.RequestClick -> {
                // Only request clicks carry action_details. A null or blank phone number from the
                // account manager counts as non_phone_verified.
                val actionDetails = when (twitchAccountManager.getPhoneNumber().isNullOrBlank()) {
                    true -> "non_phone_verified"
                    false -> "phone_verified"
                }
                properties["action_details"] = actionDetails
            }
            else -> {} // do nothing
        }
        // The location key is added only when both the location and its value are non-null,
        // whereas is_drop_in is always written, even as null.
        requestLocation?.value?.let { properties["location"] = it }
        properties["is_drop_in"] = isDropInRequest
        properties["action"] = requestAction.value

        tracker.trackEvent(REQUEST_ACTIONS_EVENT_NAME, properties)
    }

    fun trackRequestImpression(
        channelId: Int?,
        sessionId: String?,
        broadcastId: Long?,
        requestImpression: RequestImpression,
        isDropInRequest: Boolean?
    ) {
        val properties = createCommonProperties(channelId, sessionId, broadcastId)
        properties["is_drop_in"] = isDropInRequest
        properties["step"] = requestImpression.value
        tracker.trackEvent(REQUEST_IMPRESSIONS_EVENT_NAME, properties)
    }

    private fun createCommonProperties(
        channelId: Int?,
        sessionId: String?,
        broadcastId: Long?
    ): HashMap<String, Any?> {
        // Returns a mutable HashMap so callers can add keys. Null ids stay in the map as null
        // values, and is_live is true for every event.
        return hashMapOf(
            "channel_id" to channelId,
            "guest_star_session_id" to sessionId,
            "is_live" to true,
            "broadcast_id" to broadcastId,
            "request_queue_id" to channelId // the channel id doubles as the queue id
        )
    }
}
