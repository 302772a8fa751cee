/*
 * Times the follow tab, stories queries, and opening or changing a story through LatencyTracker,
 * one timer per fixed event name. Every start stamps whether the follow tab has finished its first
 * load (cold_start). Between startFollowTabTimer and stopFollowTabTimer, each start also carries a
 * shared correlator id. Open and change timers end either through stop, with result "true", or
 * through cancel, with result "false". Each stop or cancel must pair with an earlier start of the
 * same event name.
 */
package tv.twitch.android.shared.creator.briefs.tracking

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData

@Singleton
class StoriesLatencyTracker @Inject constructor(
    private val latencyTracker: LatencyTracker,
) {
    /**
     * True until the first stopFollowTabTimer, and never set back to true here. Only later starts
     * report false.
     */
    private var isColdStart = true
    /**
     * Non-null only between startFollowTabTimer and stopFollowTabTimer. Starting the follow tab
     * timer again replaces the id.
     */
    private var correlatorId: String? = null

    /**
     * Each subclass defaults trackingValue to its own entry point constant. A caller may pass
     * another value through the constructor.
     */
    sealed class OpenStoryEntryPoint {
        abstract val trackingValue: String

        data class StoriesShelf(
            override val trackingValue: String = TRACKING_VALUE_STORY_ENTRYPOINT_SHELF,
        ) : OpenStoryEntryPoint()

        data class TheatreProfileAvatar(
            override val trackingValue: String = TRACKING_VALUE_STORY_ENTRYPOINT_THEATRE_PROFILE_AVATAR,
        ) : OpenStoryEntryPoint()

        data class ProfileCardProfileAvatar(
            override val trackingValue: String = TRACKING_VALUE_STORY_ENTRYPOINT_PROFILE_CARD_PROFILE_AVATAR,
        ) : OpenStoryEntryPoint()
    }

    fun startFollowTabTimer() {
        correlatorId = UUID.randomUUID().toString()

        startTracking(FOLLOW_TAB_COMPOSITE_QUERY_EVENT)
    }

    /**
     * Flipping the flag here does not change the follow tab event itself, because cold_start is
     * added only at start time.
     */
    fun stopFollowTabTimer() {
        isColdStart = false
        correlatorId = null

        stopTracking(FOLLOW_TAB_COMPOSITE_QUERY_EVENT)
    }

    fun startFollowContentTimer() {
        startTracking(FOLLOW_CONTENT_QUERY_EVENT)
    }

    fun stopFollowContentTimer() {
        stopTracking(FOLLOW_CONTENT_QUERY_EVENT)
    }

    fun startStoriesEligibilityTimer() {
        startTracking(STORIES_ELIGIBILITY_QUERY_EVENT)
    }

    fun stopStoriesEligibilityTimer() {
        stopTracking(STORIES_ELIGIBILITY_QUERY_EVENT)
    }

    fun startStoriesShelfTimer() {
        startTracking(STORIES_SHELF_QUERY_EVENT)
    }

    fun stopStoriesShelfTimer() {
        stopTracking(STORIES_SHELF_QUERY_EVENT)
    }

    fun startOpenStoryTimer(
        entryPoint: OpenStoryEntryPoint,
        contentId: String?,
    ) {
        val trackerData = TimerData().apply {
            put(INTERACTION_MEDIUM_KEY, entryPoint.trackingValue)
            // The content_id key is added only when an id is given.
            contentId?.run { put(STORIES_CONTENT_ID_KEY, contentId) }
        }

        startTracking(STORY_OPEN_EVENT, trackerData)
    }

    fun cancelOpenStoryTimer() {
        val trackerData = TimerData().apply {
            put(STORY_RESULT_KEY, TRACKING_VALUE_FALSE)
        }

        stopTracking(STORY_OPEN_EVENT, trackerData)
    }

    fun stopOpenStoryTimer() {
        val trackerData = TimerData().apply {
            put(STORY_RESULT_KEY, TRACKING_VALUE_TRUE)
        }

        stopTracking(STORY_OPEN_EVENT, trackerData)
    }

    /**
     * The display_id key holds "1" or "0" from isDisplayed rather than an id.
     */
    fun startChangeStoryTimer(isDisplayed: Boolean) {
        val trackerData = TimerData().apply {
            put(DISPLAY_ID_KEY, if (isDisplayed) "1" else "0")
        }

        startTracking(STORY_CHANGE_EVENT, trackerData)
    }

    /**
     * Ends the same story_change timer as stopChangeStoryTimer. Only the result value differs.
     */
    fun cancelChangeStoryTimer() {
        val trackerData = TimerData().apply {
            put(STORY_RESULT_KEY, TRACKING_VALUE_FALSE)
        }

        stopTracking(STORY_CHANGE_EVENT, trackerData)
    }

    fun stopChangeStoryTimer() {
        val trackerData = TimerData().apply {
            put(STORY_RESULT_KEY, TRACKING_VALUE_TRUE)
        }

        stopTracking(STORY_CHANGE_EVENT, trackerData)
    }

    private fun startTracking(
        eventName: String,
        data: TimerData = TimerData(),
    ) {
        // The value is read at start time. For example, a shelf timer started before the first
        // follow tab stop carries cold_start true even if it stops afterwards.
        data.put(COLD_START_KEY, isColdStart)
        // Ties timers started during the same follow tab load together
        correlatorId?.let { data.put(MOBILE_LATENCY_CORRELATOR_KEY, it) }
        latencyTracker.startTracking(eventName, data)
    }

    /**
     * Adds neither cold_start nor the correlator. Those are sent only with the start data.
     */
    private fun stopTracking(
        eventName: String,
        data: TimerData = TimerData(),
    ) = latencyTracker.stopTracking(eventName, data)

    companion object {
        private const val FOLLOW_TAB_COMPOSITE_QUERY_EVENT = "follow_tab_composite_query"
        private const val FOLLOW_CONTENT_QUERY_EVENT = "follow_content_query"
        private const val STORIES_ELIGIBILITY_QUERY_EVENT = "stories_eligibility_query"
        private const val STORIES_SHELF_QUERY_EVENT = "stories_shelf_query"
        private const val STORY_OPEN_EVENT = "story_open"
        private const val STORY_CHANGE_EVENT = "story_change"

        private const val INTERACTION_MEDIUM_KEY = "interaction_medium"
        private const val STORIES_CONTENT_ID_KEY = "content_id"
        private const val STORY_RESULT_KEY = "result"
        private const val DISPLAY_ID_KEY = "display_id"
        private const val COLD_START_KEY = "cold_start"
        private const val MOBILE_LATENCY_CORRELATOR_KEY = "mobile_latency_correlator"

        private const val TRACKING_VALUE_TRUE = "true"
        private const val TRACKING_VALUE_FALSE = "false"

        private const val TRACKING_VALUE_STORY_ENTRYPOINT_SHELF = "stories_shelf"
        private const val TRACKING_VALUE_STORY_ENTRYPOINT_THEATRE_PROFILE_AVATAR = "theatre_profile_avatar"
        private const val TRACKING_VALUE_STORY_ENTRYPOINT_PROFILE_CARD_PROFILE_AVATAR = "profile_card_profile_avatar"
    }
}
