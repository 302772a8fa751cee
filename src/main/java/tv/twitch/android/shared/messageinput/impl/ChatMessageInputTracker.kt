/*
 * Turns chat input interactions into named analytics events: opening the emote picker, clicking an
 * emote and completing a suggestion. Each method builds a fresh property map and hands it to the
 * injected AnalyticsTracker. Both emote events share the fields added by addCommonProperties,
 * while the suggestion event sends only its own context and selection.
 */
package tv.twitch.android.shared.messageinput.impl

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.messageinput.pub.EmotePickerTrackingInfo

class ChatMessageInputTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
) {

    fun chatEmoteOpen(trackingInfo: EmotePickerTrackingInfo) {
        analyticsTracker.trackEvent("chat_emote_open", mutableMapOf<String, Any>().apply { addCommonProperties(trackingInfo) })
    }

    /**
     * Adds the emote text and the recently used flag on top of the common emote properties.
     */
    fun chatEmoteClick(trackingInfo: EmotePickerTrackingInfo, emoteText: String, recentlyUsed: Boolean) {
        val properties = mutableMapOf<String, Any>().apply {
            addCommonProperties(trackingInfo)
            put("emote", emoteText)
            put("recently_used", recentlyUsed)
        }
        analyticsTracker.trackEvent("chat_emote_click", properties)
    }

    fun chatCompletedSuggestion(context: String, selection: String) {
        val properties = mutableMapOf<String, Any>().apply {
            put("context", context)
            put("selection", selection)
        }
        analyticsTracker.trackEvent("chat-completed-suggestion", properties)
    }

    /**
     * Chat tracking info adds the partner flag, channel name, channel id and subscriber status,
     * while DefaultProperties adds nothing of its own. The location put comes after the when, so
     * every variant still carries a location.
     */
    private fun MutableMap<String, Any>.addCommonProperties(trackingInfo: EmotePickerTrackingInfo) {
        when (trackingInfo) {
            is EmotePickerTrackingInfo.Chat -> {
                put("partner", trackingInfo.channel.isPartner)
                put("channel", trackingInfo.channel.name)
                put("subscriber", trackingInfo.isSubscriber)
                put("channel_id", trackingInfo.channel.id)
            }
            is EmotePickerTrackingInfo.DefaultProperties -> {
                // No additional properties for the default tracking info
            }
        }
        put("location", trackingInfo.location.trackingString)
    }
}
