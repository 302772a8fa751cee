/*
 * Sends analytics events for a chat message that chat filters hid. Both public methods pass
 * through one private builder, which sends the same property map and changes only the event name.
 * The map holds the message id, the filtered text, the channel name and id, and one flag for each
 * filter category that fired.
 */
package tv.twitch.android.shared.chat.chatfilters

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.chat.pub.model.messages.CensoredMessageTrackingInfo

class FilteredMessageDialogTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val channelInfo: ChannelInfo,
    @Named private val messageId: String,
    private val trackingInfo: CensoredMessageTrackingInfo
) {
    fun chatFilteredMessageImpression() {
        chatFilteredMessageEvent("chat_filtered_message_impression")
    }

    fun chatFilteredMessageInteraction() {
        chatFilteredMessageEvent("chat_filtered_message_interaction")
    }

    /**
     * All values are read from the constructor arguments, so every event from one instance has the
     * same properties. Only the event name changes between the impression and the interaction.
     */
    private fun chatFilteredMessageEvent(eventName: String) {
        analyticsTracker.trackEvent(eventName, mapOf(
            "msg_id" to messageId,
            "word" to trackingInfo.originalMessagePart,
            "channel" to channelInfo.name,
            "channel_id" to channelInfo.id,
            "identity_language_detected" to trackingInfo.chatFiltersTriggered.identityLanguageDetected,
            "explicit_language_detected" to trackingInfo.chatFiltersTriggered.sexuallyExplicitLanguageDetected,
            "aggressive_language_detected" to trackingInfo.chatFiltersTriggered.aggressiveLanguageDetected,
            "profane_language_detected" to trackingInfo.chatFiltersTriggered.profanityDetected
        ))
    }

    companion object
}
