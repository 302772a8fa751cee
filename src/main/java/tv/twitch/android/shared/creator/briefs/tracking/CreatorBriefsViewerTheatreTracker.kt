/*
 * Records analytics for a viewer watching creator briefs in theatre mode. trackStoriesDisplay
 * builds a property map for the shown brief, notes the start time, sends the display event and
 * starts an asset load latency timer. The interaction, orientation and reaction calls then read or
 * change that same map. trackStoriesDisplayEnd adds duration and end reason, sends the end event
 * and resets the map. Per-story calls made before trackStoriesDisplay, or after the end, either
 * send an empty map or return early, because an empty map has no stories_id to match.
 */
package tv.twitch.android.shared.creator.briefs.tracking

import java.util.UUID

import javax.inject.Inject

import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.clips.VideoOrientation
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.isLive
import tv.twitch.android.shared.creator.reactions.network.ReactionModel

class CreatorBriefsViewerTheatreTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val accountManager: TwitchAccountManager,
    private val latencyTracker: LatencyTracker,
    private val reactionsTracker: CreatorBriefsReactionsTracker,
) {
    /**
     * Null until setStoriesSessionId runs. It is read only when a display's map is built, so
     * setting or clearing it affects later displays, not the one already shown.
     */
    private var storiesSessionId: String? = null
    /**
     * Zero between displays. If trackStoriesDisplayEnd runs with no display before it, the
     * duration is the full epoch milliseconds.
     */
    private var displayStartTimeMs = 0L
    /**
     * Holds the current story's event properties. trackStoriesDisplay and the reset replace it
     * with a new map rather than clearing it.
     */
    private var currentlyDisplayedStoryPropertiesMap = emptyMap<String, Any?>().toMutableMap()

    fun setStoriesSessionId() {
        storiesSessionId = UUID.randomUUID().toString()
    }

    fun clearStoriesSessionId() {
        storiesSessionId = null
    }

    fun trackStoriesDisplay(brief: CreatorBrief) {
        // The same id goes into the event map as stories_display_id and into the timer data as
        // display_id, which ties the display event to its asset load timing.
        val displayId = UUID.randomUUID().toString()
        currentlyDisplayedStoryPropertiesMap = buildPropertiesMap(displayId, brief)
        displayStartTimeMs = System.currentTimeMillis()

        trackEvent(STORIES_DISPLAY_EVENT)
        trackStoriesAssetLoadStart(displayId, brief.id, brief.creator.id)
    }

    /**
     * For a display started at 1000 ms and ended at 4500 ms, display_duration is 3500. endWith may
     * be null, and the end_with key is still sent.
     */
    fun trackStoriesDisplayEnd(endWith: String? = null) {
        currentlyDisplayedStoryPropertiesMap[STORIES_DISPLAY_DURATION_KEY] =
            System.currentTimeMillis() - displayStartTimeMs
        currentlyDisplayedStoryPropertiesMap[STORIES_END_WITH_KEY] = endWith

        trackEvent(STORIES_DISPLAY_END_EVENT)
        // The reset runs after the event is sent, so the end event still carries the full map and
        // the next display starts from nothing.
        resetCurrentlyDisplayedStoryTrackingData()
    }

    private fun trackStoriesAssetLoadStart(displayId: String, contentId: String, channelId: String) {
        val trackerData = TimerData().apply {
            put(DISPLAY_ID_KEY, displayId)
            put(STORIES_PLAYBACK_CONTENT_ID_KEY, contentId)
            put(STORIES_PLAYBACK_CONTENT_TYPE_KEY, STORIES_CONTENT_TYPE)
            put(STORIES_PLAYBACK_CHANNEL_ID_KEY, channelId)
        }
        latencyTracker.startTracking(STORIES_PLAYBACK_PAGE_LOAD_ASSET_EVENT, trackerData)
    }

    fun trackStoriesAssetLoadEnd(briefId: String) {
        // Ignores load completions for a brief that is no longer the displayed one, so a late
        // callback cannot stop the timer for the next story.
        if (briefId != currentlyDisplayedStoryPropertiesMap[STORIES_ID_KEY]) return

        latencyTracker.stopTracking(STORIES_PLAYBACK_PAGE_LOAD_ASSET_EVENT)
    }

    fun trackStoriesDisplayInteraction(interaction: CreatorBriefsTrackingInteraction) {
        // The action is set only for this one event.
        currentlyDisplayedStoryPropertiesMap[TRACKING_ACTION_KEY] =
            interaction.getInteractionTrackingValue()

        trackEvent(STORY_VIEWER_DISPLAY_INTERACTION)
        // Setting the value to null keeps the action key in the map, so later events in this
        // display carry action as null.
        currentlyDisplayedStoryPropertiesMap[TRACKING_ACTION_KEY] = null
    }

    fun trackReactionsInteraction(
        action: CreatorBriefsReactionsTracker.CreatorBriefsReactionsActions,
        reaction: ReactionModel,
    ) {
        // Pass a copy so later changes to the current story's properties don't leak into it
        reactionsTracker.trackReactionsInteractions(
            action,
            reaction,
            currentlyDisplayedStoryPropertiesMap.toMutableMap(),
        )
    }

    fun setStoryVideoOrientation(
        briefId: String,
        videoOrientation: VideoOrientation,
    ) {
        // Uses the same guard as trackStoriesAssetLoadEnd, so an orientation reported late for a
        // previous brief is dropped. The orientation then rides along on the interaction and end
        // events.
        if (briefId != currentlyDisplayedStoryPropertiesMap[STORIES_ID_KEY]) return

        currentlyDisplayedStoryPropertiesMap[STORIES_VIDEO_ORIENTATION_KEY] =
            videoOrientation.trackingValue
    }

    private fun trackEvent(eventName: String) =
        analyticsTracker.trackEvent(eventName, currentlyDisplayedStoryPropertiesMap)

    private fun resetCurrentlyDisplayedStoryTrackingData() {
        displayStartTimeMs = 0L
        currentlyDisplayedStoryPropertiesMap = emptyMap<String, Any?>().toMutableMap()
    }

    /**
     * The session id is null here if setStoriesSessionId was not called first or was cleared.
     */
    private fun buildPropertiesMap(displayId: String, brief: CreatorBrief): MutableMap<String, Any?> = mutableMapOf(
        STORIES_DISPLAY_ID_KEY to displayId,
        STORIES_ID_KEY to brief.id,
        STORIES_SESSION_ID_KEY to storiesSessionId,
        USER_ID_KEY to accountManager.userId,
        CHANNEL_ID_KEY to brief.creator.id,
        IS_LIVE_KEY to brief.isLive(),
        TRACKING_BASE_TYPE_KEY to brief.getBaseLayerTrackingValue(),
        TRACKING_CLIP_SLUG_KEY to brief.getClipSlugIdClipBaseLayer(),
        STORIES_SEGMENT_KEY to brief.getSegmentTrackingValue(),
        STORIES_CREATION_TIME_KEY to brief.createdAtString,
        STORIES_EXPIRATION_TIME_KEY to brief.expiredAtString,
    )

    companion object {
        private const val STORIES_DISPLAY_EVENT = "stories_display"
        private const val STORIES_DISPLAY_END_EVENT = "stories_display_end"
        private const val STORY_VIEWER_DISPLAY_INTERACTION = "stories_display_interaction"
        private const val STORIES_PLAYBACK_PAGE_LOAD_ASSET_EVENT = "stories_playback_page_load"

        private const val STORIES_DISPLAY_DURATION_KEY = "display_duration"
        private const val STORIES_END_WITH_KEY = "end_with"
        private const val DISPLAY_ID_KEY = "display_id"
        private const val STORIES_PLAYBACK_CONTENT_ID_KEY = "content_id"
        private const val STORIES_PLAYBACK_CONTENT_TYPE_KEY = "content_type"
        private const val STORIES_PLAYBACK_CHANNEL_ID_KEY = "channel_id"
        private const val STORIES_CONTENT_TYPE = "stories"
        private const val TRACKING_ACTION_KEY = "action"
        private const val STORIES_VIDEO_ORIENTATION_KEY = "video_orientation"

        private const val STORIES_DISPLAY_ID_KEY = "stories_display_id"
        private const val STORIES_ID_KEY = "stories_id"
        private const val STORIES_SESSION_ID_KEY = "stories_session_id"
        private const val USER_ID_KEY = "user_id"
        // Same string as STORIES_PLAYBACK_CHANNEL_ID_KEY. The two are used in different payloads,
        // the event map and the timer data.
        private const val CHANNEL_ID_KEY = "channel_id"
        private const val IS_LIVE_KEY = "is_live"
        private const val TRACKING_BASE_TYPE_KEY = "base_type"
        private const val TRACKING_CLIP_SLUG_KEY = "clip_slug"
        private const val STORIES_SEGMENT_KEY = "segment"
        private const val STORIES_CREATION_TIME_KEY = "creation_time"
        private const val STORIES_EXPIRATION_TIME_KEY = "expiration_time"
    }
}
