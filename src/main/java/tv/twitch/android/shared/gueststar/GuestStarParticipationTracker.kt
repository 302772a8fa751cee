/*
 * Sends Guest Star guest analytics events through AnalyticsTracker. The impression and action
 * methods both build their property maps in the private trackEvent, which they call with a fixed
 * event name. They differ in that an impression attaches the entry point as medium and an action
 * attaches the action value. The phone-verification dialog event builds its own map with fixed
 * context and source values.
 */
package tv.twitch.android.shared.gueststar

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestAction
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarPhoneVerificationContext
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarScreen

class GuestStarParticipationTracker @Inject constructor(
    private val tracker: AnalyticsTracker
) {
    /**
     * The screen's value becomes the step property and the entry point's value becomes medium, so
     * impressions never carry an action.
     */
    fun trackGuestImpression(
        channelId: Int,
        sessionId: String,
        broadcastId: String?,
        screen: GuestStarScreen,
        guestEntryPoint: GuestStarGuestEntryPoint
    ) {
        trackEvent(
            eventName = "guest_star_client_guest_setup_impressions",
            channelId = channelId,
            sessionId = sessionId,
            broadcastId = broadcastId,
            step = screen.value,
            medium = guestEntryPoint.value
        )
    }

    fun trackGuestAction(
        channelId: Int,
        sessionId: String,
        broadcastId: String?,
        screen: GuestStarScreen,
        action: GuestStarGuestAction
    ) {
        trackEvent(
            eventName = "guest_star_client_guest_actions",
            channelId = channelId,
            sessionId = sessionId,
            broadcastId = broadcastId,
            step = screen.value,
            action = action.value
        )
    }

    /**
     * channelId must be a decimal integer string, because Integer.valueOf throws
     * NumberFormatException otherwise.
     */
    fun trackVerifyAccountDialog(
        channelId: String,
        sessionId: String
    ) {
        val props = hashMapOf<String, Any>(
            "context" to GuestStarPhoneVerificationContext.GUEST_STAR_INVITE.value,
            "source" to "guest_star_guest_join_session",
            "channel_id" to Integer.valueOf(channelId),
            "guest_star_session_id" to sessionId
        )
        tracker.trackEvent("guest_star_client_phone_verification_required_impression", props)
    }

    private fun trackEvent(
        eventName: String,
        channelId: Int,
        sessionId: String,
        broadcastId: String?,
        step: String,
        medium: String? = null,
        action: String? = null
    ) {
        val props: HashMap<String, Any> = HashMap()
        props["channel_id"] = channelId
        // Liveness is inferred from the broadcast id: "abc" gives is_live true plus broadcast_id
        // "abc", while null gives is_live false and no broadcast_id key.
        props["is_live"] = broadcastId != null
        broadcastId?.let {
            props["broadcast_id"] = broadcastId
        }
        props["guest_star_session_id"] = sessionId
        props["step"] = step

        // medium and action are added only when non-null, so each event carries at most the one
        // its public caller supplies.
        medium?.let {
            props["medium"] = it
        }
        action?.let {
            props["action"] = it
        }

        tracker.trackEvent(eventName, props)
    }

    companion object
}
