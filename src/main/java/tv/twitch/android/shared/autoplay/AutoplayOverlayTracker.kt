/*
 * Reports analytics events for the player's recommendation overlay when a recommended VOD or clip
 * is shown, selected or autoplayed. Each public callback builds one property map through
 * getPropertiesForPlayerRecEvent, which branches on the concrete model type and fills in the
 * shared default video fields from PlayerTrackingUtil plus the current playback session id. A JSON
 * "recommendation" string is then added to the map. The mutable contentType is read only when a
 * clip map is built, so changing it affects later clip events only.
 */
package tv.twitch.android.shared.autoplay

import org.json.JSONObject
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.Playable
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.autoplay.models.RecommendationSource
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager
import tv.twitch.android.shared.player.trackers.PlayerTrackingUtil

/**
 * contentType defaults to SIMILAR and is used only for clips; a VOD recommendation always reports
 * its content as "similar".
 */
class AutoplayOverlayTracker<T : Playable>(
    private val mPlaybackSessionIdManager: PlaybackSessionIdManager,
    private val mPlayerType: VideoRequestPlayerType,
    private val mCurrentMode: ContentMode,
    private val mAnalyticsTracker: AnalyticsTracker,
    private val playerTrackingUtil: PlayerTrackingUtil,
    var contentType: RecommendationSource = RecommendationSource.SIMILAR
) {

    /**
     * The same map is sent under two event names, so both events carry identical properties.
     */
    fun onPlayerRecShow(model: T) {
        val properties: Map<String, Any?> = getPropertiesForPlayerRecEvent(model)
        mAnalyticsTracker.trackEvent("player_rec_show", properties)
        mAnalyticsTracker.trackEvent("player_rec_show_featured", properties)
    }

    fun onPlayerRecSelect(model: T) {
        mAnalyticsTracker.trackEvent(
            "player_rec_select",
            getPropertiesForPlayerRecEvent(model)
        )
    }

    fun onPlayerRecAutoPlay(model: T) {
        mAnalyticsTracker.trackEvent(
            "player_rec_autoplay",
            getPropertiesForPlayerRecEvent(model)
        )
    }

    /**
     * A Playable that is neither a VodModel nor a ClipModel matches no branch and yields an empty
     * map, which the callbacks still send.
     */
    fun getPropertiesForPlayerRecEvent(model: T): Map<String, Any?> {
        val properties = HashMap<String, Any?>()
        when (model) {
            is VodModel -> {
                addVodProperties(model, properties)
            }
            is ClipModel -> {
                addClipProperties(model, properties)
            }
        }
        return properties
    }

    /**
     * The session id is fetched at call time, so each event carries whichever session is current
     * when it fires; the last two default-event arguments are passed as null.
     */
    private fun addVodProperties(model: VodModel, properties: HashMap<String, Any?>) {
        properties["type"] = "vod"
        playerTrackingUtil.addDefaultVideoEvents(
            properties,
            mPlaybackSessionIdManager.getPlaybackSessionId(),
            model.channelName,
            model,
            mPlayerType,
            mCurrentMode,
            null,
            null
        )
        // The recommendation details are serialized to a JSON string rather than nested, so the
        // tracker receives a single string value.
        val recProperties = JSONObject().apply {
            put("vod_id", model.id)
            put("content", "similar")
        }
        properties["recommendation"] = recProperties.toString()
    }

    private fun addClipProperties(model: ClipModel, properties: HashMap<String, Any?>) {
        properties["type"] = "clip"
        playerTrackingUtil.addDefaultVideoEvents(
            properties,
            mPlaybackSessionIdManager.getPlaybackSessionId(),
            model.broadcasterDisplayName,
            model,
            mPlayerType,
            mCurrentMode,
            null,
            null
        )
        val recProperties = JSONObject().apply {
            // The clip's slug is stored under the same "vod_id" key that VODs use, so both types
            // share one recommendation shape.
            put("vod_id", model.clipSlugId)
            put("content", contentType.analyticsName)
        }
        properties["recommendation"] = recProperties.toString()
    }

    companion object {
        /**
         * Uses the PlaybackSessionIdManager object and a fresh PlayerTrackingUtil, leaving
         * contentType at its SIMILAR default.
         */
        fun <T : Playable> create(
            playerType: VideoRequestPlayerType,
            contentMode: ContentMode,
            analyticsTracker: AnalyticsTracker
        ): AutoplayOverlayTracker<T> {
            return AutoplayOverlayTracker(
                PlaybackSessionIdManager,
                playerType,
                contentMode,
                analyticsTracker,
                PlayerTrackingUtil()
            )
        }
    }
}
