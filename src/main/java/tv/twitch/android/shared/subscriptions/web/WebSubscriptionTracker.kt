/*
 * Sends subscription analytics events, each built as a map of channel name, channel id and, for
 * the flow start, the referrer string, with null values passed through as entries.
 */
package tv.twitch.android.shared.subscriptions.web

import java.util.HashMap

import javax.inject.Inject

import tv.twitch.android.shared.analytics.AnalyticsTracker

class WebSubscriptionTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {

    fun subscriptionFlowStart(referrer: SubscriptionInfoDialog.Referrer?, channel: String?, channelId: Int?) {
        val properties = HashMap<String, Any?>()
        // A null referrer records a null referrer_link entry rather than omitting the key.
        properties["referrer_link"] = referrer?.referrerString
        properties["channel_id"] = channelId
        properties["channel"] = channel
        analyticsTracker.trackEvent("subscription_flow_start", properties)
    }

    /**
     * Track when the web payment form is shown for a channel.
     */
    fun subscriptionPaymentPrompt(channel: String?, channelId: Int?) {
        val properties = HashMap<String, Any?>()
        properties["channel_id"] = channelId
        properties["channel"] = channel
        analyticsTracker.trackEvent("subscription_payment_prompt", properties)
    }
}
