/*
 * Sends analytics for the on-hold subscription dialog, all under the event name
 * "mobile_subs_alert_dialog". Each instance keeps a random dialog id that links a serve event to
 * the interaction events that follow it. The serve event also carries the subscription and channel
 * ids, while interaction events carry only the action and the dialog id. Calling resetDialogId
 * between dialogs gives the next dialog a fresh id, so its events are not grouped with the
 * previous one.
 */
package tv.twitch.android.shared.subscriptions.iap

import java.util.HashMap
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.subscriptions.pub.models.UnacknowledgedSubscriptionEvent

/**
 * Tracks analytics events for on hold subscriptions dialog
 */
class SubscriptionOnHoldDialogTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {

    /**
     * Set in init and replaced only by resetDialogId, so every event sent in between shares this
     * value.
     */
    private var dialogId: String
    init {
        dialogId = UUID.randomUUID().toString()
    }

    fun trackServeEvent(subscriptionEvent: UnacknowledgedSubscriptionEvent) {
        // Events in any state other than OnHold send nothing, so callers can pass every
        // unacknowledged event here.
        if (subscriptionEvent.state != UnacknowledgedSubscriptionEvent.State.OnHold) return
        val properties = HashMap<String, Any?>().apply {
            put("type", "on_hold")
            put("action", Action.Serve.actionString)
            put("dialog_id", dialogId)
            put("origin_id", subscriptionEvent.subscriptionId)
            put("channel_id", subscriptionEvent.channelId)
        }
        analyticsTracker.trackEvent("mobile_subs_alert_dialog", properties)
    }

    fun trackInteractionEvent(action: Action) {
        val properties = HashMap<String, Any?>().apply {
            put("type", "on_hold")
            put("action", action.actionString)
            put("dialog_id", dialogId)
        }
        analyticsTracker.trackEvent("mobile_subs_alert_dialog", properties)
    }

    /**
     * Generates a new id for the next tracked dialog
     */
    fun resetDialogId() {
        dialogId = UUID.randomUUID().toString()
    }

    /**
     * actionString is the exact value written under the "action" key.
     */
    enum class Action(val actionString: String) {
        Serve("serve"),
        Show("show"),
        UpdateClicked("click_update"),
        DismissClicked("click_dismiss")
    }
}
