/*
 * Sends analytics for a raid flow that starts from a creator quick action. The first tap is logged
 * as a page-view UI interaction. Each later step (initiate, search, select, create, execute, stop,
 * back) sends a mobile_raid event whose properties come from state kept in fields.
 * trackRaidInitiate starts a session id, and trackRaidSelect, setRaidId and setResultType add
 * details that later events carry. clear drops all of them before the next flow.
 */
package tv.twitch.android.shared.raids

import java.util.UUID

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class CreatorQuickActionRaidTracker @Inject constructor(
    channelInfo: ChannelInfo,
    private val pageViewTracker: PageViewTracker,
    private val analyticsTracker: AnalyticsTracker,
    @Named("screenName") private val screenName: String,
    @Named("medium") private val medium: String
) {

    /**
     * Read once at construction; channelInfo itself is not kept.
     */
    private val raidSourceId: Int = channelInfo.id
    private var raidId: String? = null
    private var raidTrackingId: String? = null
    private var raidTargetChannelId: String? = null
    private var resultType: String? = null

    fun trackRaidTap() {
        pageViewTracker.uiInteraction(screenName, "tap", itemName = "raid_channel", interactionMedium = medium)
    }

    fun trackRaidInitiate() {
        // A new random id on each initiate groups the events that follow, until clear or the next
        // initiate replaces it.
        raidTrackingId = UUID.randomUUID().toString()
        trackEvent(createEventProperties("initiate"))
    }

    fun trackRaidSearch() {
        trackEvent(createEventProperties("search"))
    }

    fun trackRaidSelect(targetChannelId: Int) {
        raidTargetChannelId = targetChannelId.toString()
        trackEvent(createEventProperties("select"))
    }

    fun trackRaidCreate(messageOverride: String? = null) {
        trackEvent(createEventProperties("create", messageOverride))
    }

    fun trackRaidExecute() {
        trackEvent(createEventProperties("execute"))
    }

    fun trackRaidCancel(messageOverride: String? = null) {
        trackEvent(createEventProperties("stop", messageOverride))
    }

    fun trackRaidBack() {
        trackEvent(createEventProperties("back"))
    }

    fun setResultType(resultType: String) {
        this.resultType = resultType
    }

    fun setRaidId(raidId: String) {
        this.raidId = raidId
    }

    fun clear() {
        raidId = null
        raidTargetChannelId = null
        raidTrackingId = null
        resultType = null
    }

    /**
     * A message passed by the caller wins over the stored result type, and with neither no message
     * key is written.
     */
    private fun createEventProperties(
        action: String,
        messageOverride: String? = null
    ): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put("location", screenName)
        put("medium", medium)
        put("action", action)
        put("raid_source_id", raidSourceId)
        // Optional keys are added only once their value is set, so events sent before setRaidId or
        // trackRaidSelect leave them out.
        raidId?.let { put("raid_id", it) }
        raidTrackingId?.let { put("raid_session_id", it) }
        raidTargetChannelId?.let { put("raid_target_id", it) }
        (messageOverride ?: resultType)?.let { put("message", it) }
    }

    private fun trackEvent(properties: Map<String, Any>) {
        analyticsTracker.trackEvent("mobile_raid", properties)
    }
}
