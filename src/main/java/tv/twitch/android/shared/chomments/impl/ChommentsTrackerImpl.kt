/*
 * Builds analytics event property maps for chomment actions and sends them through
 * AnalyticsTracker, and times the chomment connection through LatencyTracker. Each event method
 * starts from a shared base map of VOD, channel and session fields taken from the
 * ChommentsFetcher. It then adds its own keys before calling trackEvent with a fixed event name.
 * Connection latency is measured by pairing startChommentConnect and endChommentConnect for the
 * same VOD id, which both build one tracking key.
 */
package tv.twitch.android.shared.chomments.impl

import android.text.TextUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.models.UserBadgeModel
import tv.twitch.android.models.chat.ChatConnectLatencyContentType
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.chomments.pub.ChommentsFetcher
import tv.twitch.android.shared.chomments.pub.ChommentsTracker

class ChommentsTrackerImpl @Inject constructor(
    private val mAnalyticsTracker: AnalyticsTracker,
    private val mLatencyTracker: LatencyTracker
) :
    ChommentsTracker {

    /**
     * Returns a new map on each call, so callers can add keys freely. VOD keys are present only
     * when the fetcher has a VOD model, and channel keys only when it has a channel model, while
     * location, event_source and page_session_id are always set.
     */
    private fun createDefaultChommentsProperties(chommentsFetcher: ChommentsFetcher): MutableMap<String, Any?> {
        val properties = mutableMapOf<String, Any?>()
        chommentsFetcher.vodModel?.let { vodModel ->
            properties["vod_id"] = vodModel.numericId
            properties["vod_type"] = vodModel.type.toTrackingString()
            properties["vod_title"] = vodModel.title
            properties["game"] = vodModel.game
        }
        chommentsFetcher.channelModel?.let { channelModel ->
            properties["channel_id"] = channelModel.id
            properties["channel"] = channelModel.name
        }
        properties["location"] = "vod"
        properties["event_source"] = "frontend"
        properties["page_session_id"] = chommentsFetcher.getPageSessionId()
        return properties
    }

    override fun chommentDelete(chomment: ChommentModel, chommentsFetcher: ChommentsFetcher) {
        val properties = createDefaultChommentsProperties(chommentsFetcher)
        properties["comment_id"] = chomment.id
        properties["author_id"] = chomment.commenter.id
        properties["author_login"] = chomment.commenter.username
        mAnalyticsTracker.trackEvent("chomment_delete", properties)
    }

    override fun chommentAction(
        action: String,
        chomment: ChommentModel,
        chommentsFetcher: ChommentsFetcher
    ) {
        val properties = createDefaultChommentsProperties(chommentsFetcher)
        properties["comment_id"] = chomment.id
        properties["comment_body"] = chomment.message.body
        properties["author_id"] = chomment.commenter.id
        properties["author_login"] = chomment.commenter.username
        properties["author_badges"] = UserBadgeModel.toStringForTracking(chomment.message.userBadges)
        properties["author_name_color"] = chomment.message.userColor
        // Converts the offset from seconds to milliseconds, so 90 seconds becomes 90000.
        properties["vod_ts"] =
            TimeUnit.SECONDS.toMillis(chomment.contentOffsetSeconds.toLong())
        properties["action"] = action
        // Only the "ban" action records the commenter as the target; every other action stores an
        // explicit null.
        properties["target_user_id"] =
            if (TextUtils.equals(ACTION_BAN, action)) chomment.commenter.id else null
        properties["share_platform"] = null
        mAnalyticsTracker.trackEvent("chomment_ui_action", properties)
    }

    override fun chommentVisibilityAction(expanded: Boolean, chommentsFetcher: ChommentsFetcher) {
        val properties = createDefaultChommentsProperties(chommentsFetcher)
        properties["action"] = if (expanded) "expand" else "collapse"
        mAnalyticsTracker.trackEvent("chomment_tab_action", properties)
    }

    override fun startChommentConnect(vodId: String) {
        val data = TimerData()
        data.put(
            "content_type",
            ChatConnectLatencyContentType.CHAT_REPLAY.connectContentType
        )
        // Uses the same key builder as endChommentConnect, so that both calls refer to one timer
        // for this VOD.
        mLatencyTracker.startTracking(getChommentConnectTrackingKey(vodId), data)
    }

    /**
     * Passes null timer data here because the content type was already attached when tracking
     * started.
     */
    override fun endChommentConnect(vodId: String) {
        mLatencyTracker.stopTracking(
            getChommentConnectTrackingKey(vodId),
            null,
            "chat_connected"
        )
    }

    /**
     * Joins the parts with no separators, so the VOD id "123" yields "chat_connectedfor_vod123".
     */
    private fun getChommentConnectTrackingKey(vodId: String): String =
        "chat_connected" + "for_vod" + vodId

    companion object {
        private const val ACTION_BAN = "ban"
    }
}
