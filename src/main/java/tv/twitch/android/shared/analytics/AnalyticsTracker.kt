package tv.twitch.android.shared.analytics

import io.branch.referral.Branch
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.network.retrofit.ApiCallback

/**
 * Sends the app's tracking events: each gets the session and user properties, is checked for
 * duplicates, kept for the debug views and sent in batches (or at once, for the immediate ones).
 */
@Singleton
class AnalyticsTracker @Inject constructor(
    private val analyticsUtil: AnalyticsUtil,
    private val appSessionIdTracker: AppSessionIdTracker,
    private val spadeApi: SpadeApi,
    private val spadeBatchingTracker: SpadeBatchingTracker,
    private val duplicateEventDetector: DuplicateEventDetector,
    private val spadeDebugManager: SpadeDebugManager,
    private val debugLogSpadeInfoProvider: DebugLogSpadeInfoProvider,
    private val branch: Branch
) {
    /**
     * Told before each minute-watched event is sent, to add its own properties.
     */
    interface MinuteWatchedListener {
        fun updateMinuteWatchedProperties(properties: MutableMap<String, Any?>)
    }

    private val minuteWatchedListeners = CopyOnWriteArraySet<MinuteWatchedListener>()

    val appSessionId: String
        get() = appSessionIdTracker.appSessionId

    var pageSessionId: String = UUID.randomUUID().toString()
        private set

    /**
     * The properties of the app session as a whole: its length and what it has seen so far.
     */
    val appSessionProperties: Map<String, Any?>
        get() = mapOf(
            "session_length_minutes" to appSessionIdTracker.getSessionLengthMinutes(),
            "session_video_play_count" to appSessionIdTracker.sessionVideoPlayCount,
            "session_screen_view_count" to appSessionIdTracker.sessionScreenViewCount,
            "session_channel_profiles_viewed_count" to appSessionIdTracker.sessionChannelProfilesViewedCount
        )

    fun generateNewPageSessionId(): String {
        pageSessionId = UUID.randomUUID().toString()
        return pageSessionId
    }

    fun registerMinuteWatchedListener(listener: MinuteWatchedListener) {
        minuteWatchedListeners.add(listener)
    }

    fun deregisterMinuteWatchedListener(listener: MinuteWatchedListener) {
        minuteWatchedListeners.remove(listener)
    }

    fun trackEvent(eventName: String, properties: Map<String, Any?>) {
        spadeBatchingTracker.sendEventToSpadeApi(eventName, buildEvent(eventName, properties))
    }

    /**
     * Sends the event at once instead of with the next batch.
     */
    @JvmOverloads
    fun trackEventImmediate(eventName: String, properties: Map<String, Any?> = emptyMap(), callback: ApiCallback<Void>? = null) {
        spadeApi.sendEvent(buildEvent(eventName, properties), callback)
    }

    fun flushEvents() {
        spadeBatchingTracker.sendBatchedTrackingEventsToSpadeApi()
    }

    /**
     * Reports a completed user action to the attribution service.
     */
    fun branchUserActionCompleted(action: String) {
        branch.userCompletedAction(action)
    }

    private fun buildEvent(eventName: String, properties: Map<String, Any?>): org.json.JSONObject {
        val eventProperties = HashMap(properties)
        if (eventName == MINUTE_WATCHED) {
            minuteWatchedListeners.forEach { it.updateMinuteWatchedProperties(eventProperties) }
        }
        appSessionIdTracker.onTrackEvent(eventName, eventProperties)
        analyticsUtil.addChangingDefaultPropertiesIfNotPresent(eventProperties, appSessionId, pageSessionId)
        debugLogSpadeInfoProvider.addEvent(eventName, eventProperties)
        val event = analyticsUtil.buildEventForSpade(eventName, eventProperties, false)
        duplicateEventDetector.checkForDuplicateEvent(eventName, event)
        spadeDebugManager.addNewEventToDebugCache(event)
        return event
    }

    companion object {
        private const val MINUTE_WATCHED = "minute-watched"
    }
}
