/*
 * Builds community-highlight analytics events and sends them through the injected
 * AnalyticsTracker. Every event starts from the same property map: the current channel id, a
 * session UUID, the caller's highlight count and a type string. Impression events put the
 * highlight kind in the type property. Interaction events put the interaction there, and a
 * dismissal also adds the highlight kind under a separate key. The channel id stays null until
 * updateChannelId is called, and the session id changes only through updateSessionId, so callers
 * set both before sending the events they want tied to them.
 */
package tv.twitch.android.shared.community.highlights

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType

class CommunityHighlightTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {
    /**
     * Each tracking string is sent as the type property of an interaction event.
     */
    enum class InteractionType(val trackingStr: String) {
        Dismiss("dismiss"),
        NavLeft("nav_left"),
        NavRight("nav_right")
    }

    /**
     * Stays null until updateChannelId runs, and is then sent as a null channel_id value.
     */
    private var channelId: Int? = null
    /**
     * Sent under the stack_uuid key and set once in init, so every instance starts with its own
     * random id.
     */
    private var sessionId: String

    init {
        sessionId = UUID.randomUUID().toString()
    }

    /**
     * Later events carry the new UUID, while events already sent keep the old one, which splits
     * the events into separate session groups.
     */
    fun updateSessionId() {
        sessionId = UUID.randomUUID().toString()
    }

    fun updateChannelId(id: Int) {
        channelId = id
    }

    /**
     * Carries the same properties as sendImpressionEvent but uses the queued-impression event
     * name.
     */
    fun sendQueuedImpressionEvent(type: CommunityHighlightType, highlightsCount: Int) {
        val sharedProperties = getSharedProperties(getHighlightTypeString(type), highlightsCount)
        analyticsTracker.trackEvent(QUEUED_IMPRESSION_EVENT, sharedProperties)
    }

    fun sendImpressionEvent(type: CommunityHighlightType, highlightsCount: Int) {
        val sharedProperties = getSharedProperties(getHighlightTypeString(type), highlightsCount)
        analyticsTracker.trackEvent(IMPRESSION_EVENT, sharedProperties)
    }

    /**
     * The type property holds only the interaction string, and no highlight kind is added; for
     * example, NavLeft with a count of 3 sends type "nav_left" and highlights_count 3.
     */
    fun sendSwipeEvent(interactionType: InteractionType, highlightsCount: Int) {
        val sharedProperties = getSharedProperties(interactionType.trackingStr , highlightsCount)
        analyticsTracker.trackEvent(INTERACTION_EVENT, sharedProperties)
    }

    /**
     * Uses the interaction event name with type always set to "dismiss" and puts the highlight
     * kind under impression_type; for example, dismissing a Raid sends type "dismiss" and
     * impression_type "raid".
     */
    fun sendDismissEvent(type: CommunityHighlightType, highlightsCount: Int) {
        val sharedProperties = getSharedProperties(InteractionType.Dismiss.trackingStr, highlightsCount)
        sharedProperties[IMPRESSION_TYPE] = getHighlightTypeString(type)
        analyticsTracker.trackEvent(INTERACTION_EVENT, sharedProperties)
    }

    /**
     * Returns a new map on each call, so the key that sendDismissEvent adds does not reach other
     * events.
     */
    private fun getSharedProperties(
        type: String,
        highlightsCount: Int
    ): MutableMap<String, Any?> {
        return mutableMapOf(
            CHANNEL_ID to channelId,
            SESSION_ID to sessionId,
            HIGHLIGHTS_COUNT to highlightsCount,
            TYPE to type
        )
    }

    /**
     * This when is an expression with no else branch, so it must cover every subtype.
     * TimeBasedDrops and Drops both map to "drops", so analytics cannot tell them apart.
     */
    private fun getHighlightTypeString(type: CommunityHighlightType): String {
        return when (type) {
            is CommunityHighlightType.HostMode -> HOST_TYPE_STR
            is CommunityHighlightType.GiftSub -> COMMUNITY_SUB_GIFT_TYPE_STR
            is CommunityHighlightType.Raid -> RAID_TYPE_STR
            is CommunityHighlightType.ResubAnniversary -> RESUB_ANNIV_TYPE_STR
            is CommunityHighlightType.HypeTrain -> HYPE_TRAIN_TYPE_STR
            is CommunityHighlightType.Polls -> POLL_TYPE_STR
            is CommunityHighlightType.Prediction -> PREDICTION_TYPE_STR
            is CommunityHighlightType.TimeBasedDrops -> DROPS_TYPE_STR
            is CommunityHighlightType.Drops -> DROPS_TYPE_STR
            is CommunityHighlightType.CreatorGoal -> CREATOR_GOAL_TYPE_STR
            is CommunityHighlightType.CreatorPinnedMessage -> CREATOR_PINNED_MESSAGE_TYPE_STR
            is CommunityHighlightType.RequestToJoin -> REQUEST_TO_JOIN_TYPE_STR
            is CommunityHighlightType.Shoutout -> SHOUTOUTS_TYPE_STR
            is CommunityHighlightType.QuestionAndAnswer -> QNA_TYPE_STR
            // These entries have no "is", so they match by equality with a single object instead
            // of by type.
            CommunityHighlightType.HypeTrainAllTimeHigh -> HYPE_TRAIN_ATH_TYPE_STR
            is CommunityHighlightType.HypeTrainApproaching -> HYPE_TRAIN_APPROACHING_TYPE_STR
            CommunityHighlightType.HypeTrainApproachingAllTimeHigh -> HYPE_TRAIN_APPROACHING_ATH_TYPE_STR
            is CommunityHighlightType.HypeTrainLevelUp -> HYPE_TRAIN_LEVEL_UP_TYPE_STR
        }
    }

    /**
     * Property keys and string values for the event payloads; note that the session id goes out
     * under the key stack_uuid.
     */
    companion object {
        private const val TYPE = "type"
        private const val HIGHLIGHTS_COUNT = "highlights_count"
        private const val SESSION_ID = "stack_uuid"
        private const val CHANNEL_ID = "channel_id"
        private const val IMPRESSION_TYPE = "impression_type"
        private const val HOST_TYPE_STR = "host"
        private const val COMMUNITY_SUB_GIFT_TYPE_STR = "community_sub_gift"
        private const val RAID_TYPE_STR = "raid"
        private const val RESUB_ANNIV_TYPE_STR = "resub_anniversary"
        private const val HYPE_TRAIN_TYPE_STR = "hype_train"
        private const val QUEUED_IMPRESSION_EVENT = "community_highlight_client_impression_queued"
        private const val IMPRESSION_EVENT = "community_highlight_client_impression"
        private const val POLL_TYPE_STR = "poll"
        private const val PREDICTION_TYPE_STR = "prediction"
        private const val QNA_TYPE_STR = "qna"
        private const val DROPS_TYPE_STR = "drops"
        private const val CREATOR_GOAL_TYPE_STR = "creator_goal"
        private const val CREATOR_PINNED_MESSAGE_TYPE_STR = "creator_pinned_message"
        private const val REQUEST_TO_JOIN_TYPE_STR = "request_to_join"
        private const val SHOUTOUTS_TYPE_STR = "shoutout"
        private const val HYPE_TRAIN_ATH_TYPE_STR = "hype_train_all_time_high"
        private const val HYPE_TRAIN_APPROACHING_ATH_TYPE_STR = "hype_train_approaching_all_time_high"
        private const val HYPE_TRAIN_APPROACHING_TYPE_STR = "hype_train_approaching"
        private const val HYPE_TRAIN_LEVEL_UP_TYPE_STR = "hype_train_level_up"
        private const val INTERACTION_EVENT = "community_highlight_client_interaction"
    }
}
