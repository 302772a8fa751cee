/*
 * Turns chat channel notices into analytics events sent through the injected tracker. One notice
 * id produces a phone verification error event. A separate entry point reports notices that have
 * no localized text, along with their default text.
 */
package tv.twitch.android.shared.chat.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.EventProperty

class ChannelNoticeTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {
    fun maybeSendNoticeTrackingEvent(channelId: Int, noticeId: String) {
        // Any other notice id is ignored, so no event is sent.
        if (noticeId == "msg_requires_verified_phone_number") {
            sendPhoneVerificationEvent(channelId)
        }
    }

    private fun sendPhoneVerificationEvent(channelId: Int) {
        val properties = mapOf(
            EventProperty.ERROR_TYPE.toString() to "chat_phone_verification",
            EventProperty.CHANNEL_ID.toString() to channelId
        )
        analyticsTracker.trackEvent("phone_verification_mobile_error", properties)
    }

    fun unlocalizedChannelNoticeEvent(noticeId: String, defaultText: String?) {
        val properties = mapOf(
            "notice_key" to noticeId,
            "default_text" to (defaultText ?: "empty")
        )
        analyticsTracker.trackEvent("unlocalized_chat_notice", properties)
    }

    companion object
}
