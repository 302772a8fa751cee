/*
 * Sends one analytics event per call to track, for a click on or an impression of a chat highlight
 * pill. Each call reads the current chat mode and player size from the injected providers at that
 * moment. It joins them with the action and the pill's tracking string, adds the caller's extra
 * data, and passes the map to the analytics tracker.
 */
package tv.twitch.android.shared.one.chat.highlights

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.community.highlights.CommunityHighlightTrackingData
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.player.trackers.PlayerSizeProvider

/**
 * The tracker for "highlights on pill in one chat" events.
 */
class OneChatHighlightPillTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val chatModeMetadataProvider: ChatModeMetadataProvider,
    private val playerSizeProvider: PlayerSizeProvider,
) {

    fun track(
        event: OneChatHighlightPillTrackingEventType,
        highlightType: OneChatHighlightPillType,
        trackingData: Map<CommunityHighlightTrackingData, Any>
    ) {
        // A missing chat mode is sent as the text "null", while a missing player size stays a null
        // value. The caller's data is added last with its keys turned into tracking strings, so a
        // key that matches one of the four properties replaces that property.
        val eventProperties = mutableMapOf(
            TrackingProperty.ACTION to event.trackingString,
            TrackingProperty.CHAT_MODE to (chatModeMetadataProvider.chatModeMetadata?.trackingString ?: "null"),
            TrackingProperty.HIGHLIGHT_EVENT_TYPE to highlightType.trackingString,
            TrackingProperty.PLAYER_SIZE_MODE to playerSizeProvider.playerSize?.trackingString,
        ) + trackingData.mapKeys { it.key.trackingString }

        analyticsTracker.trackEvent(EventName.ONE_CHAT_HIGHLIGHT_PILL_ACTIONS, eventProperties)
    }

    enum class OneChatHighlightPillTrackingEventType(val trackingString: String) {
        CLICK("click"),
        IMPRESSION("impression"),
    }

    private object TrackingProperty {
        const val ACTION = "action"
        const val CHAT_MODE = "chat_mode"
        const val HIGHLIGHT_EVENT_TYPE = "highlight_event_type"
        const val PLAYER_SIZE_MODE = "player_size_mode"
    }

    private object EventName {
        const val ONE_CHAT_HIGHLIGHT_PILL_ACTIONS = "one_chat_highlight_pill_actions"
    }
}
