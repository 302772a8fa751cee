/*
 * Reports theatre-mode analytics by turning player UI actions and load milestones into calls on
 * the injected page-view, latency, analytics and FMP trackers. The latency methods work in
 * start/stop pairs keyed by a timer name, "player_loaded" or "video_start", so each stop should
 * follow the matching start. Each stop also records that name as the most recent process for the
 * playable's FMP tracking id. The injected playable and video type supply channel and content
 * fields to the video-start stop.
 */
package tv.twitch.android.shared.analytics.theatre

import java.util.HashMap

import javax.inject.Inject

import tv.twitch.android.models.Playable
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.getChannelId
import tv.twitch.android.models.getChannelName
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager
import tv.twitch.android.shared.theatre.data.pub.model.MinimizeUiInteraction

class TheatreModeTracker @Inject constructor(
    private val mPageViewTracker: PageViewTracker,
    private val mLatencyTracker: LatencyTracker,
    private val mAnalyticsTracker: AnalyticsTracker,
    private val fmpTracker: FmpTracker,
    private val fmpTrackingIdFactory: FmpTrackingId.Factory,
    private val playable: Playable,
    private val videoType: VideoType
) {
    /**
     * Reports a minimize action under the "video_player" section using the long positional form of
     * uiInteraction, with "app_pip" as the one labelled argument besides screen, action and
     * element.
     */
    fun trackMinimizePlayer(source: MinimizeUiInteraction) {
        // The when covers every MinimizeUiInteraction value, so it needs no else branch; for
        // example, SWIPE gives element "dismiss_gesture" and action "swipe", while BUTTON_TAP and
        // BACK_PRESS share "minimize_button" and differ only by action.
        val (element, action) = when (source) {
            MinimizeUiInteraction.BUTTON_TAP -> "minimize_button" to "tap"
            MinimizeUiInteraction.BACK_PRESS -> "minimize_button" to "back_press"
            MinimizeUiInteraction.SWIPE -> "dismiss_gesture" to "swipe"
        }
        mPageViewTracker.uiInteraction(
            SCREEN_NAME,
            action,
            "video_player",
            element, null, null,
            null, 0, 0, null, 0,
            null,
            "app_pip", null, null, null
        )
    }

    fun trackOnPopoutPlayer() {
        // Matches the BUTTON_TAP call in trackMinimizePlayer argument for argument, except that it
        // passes "os_pip" where that call passes "app_pip".
        mPageViewTracker.uiInteraction(
            SCREEN_NAME,
            "tap",
            "video_player",
            "minimize_button",
            null,
            null,
            null,
            0, 0, null, 0,
            null,
            "os_pip", null, null, null
        )
    }

    fun trackMiniPlayerExpanded() {
        // Uses the builder form of uiInteraction; only the subscreen and item name are set, and
        // the item name tells this event apart from the dismiss event.
        mPageViewTracker.uiInteraction(
            UiInteractionEvent.Builder(
                "tap",
                SCREEN_NAME
            )
                .setSubscreen("mini_player")
                .setItemName("expand_miniplayer")
                .build()
        )
    }

    fun trackMiniPlayerDismissed() {
        mPageViewTracker.uiInteraction(
            UiInteractionEvent.Builder(
                "tap",
                SCREEN_NAME
            )
                .setSubscreen("mini_player")
                .setItemName("dismiss_miniplayer")
                .build()
        )
    }

    /**
     * Opens the "player_loaded" timer, which stopPlayerLoadTimer closes; channel may be null and
     * is stored as given.
     */
    fun startPlayerLoadTimer(channelId: Int, channel: String?) {
        val data = TimerData()
        data.put("cold_start", true)
        data.put("channel_id", channelId)
        data.put("channel", channel)
        mLatencyTracker.startTracking("player_loaded", data)
    }

    /**
     * Uses the playable passed in, not the injected one, to build the FMP tracking id.
     */
    fun stopPlayerLoadTimer(playable: Playable, animatedTransition: Boolean) {
        val data = TimerData()
        data.put("animated_transition", animatedTransition)
        // The play session id is read when the timer stops, so it is whatever session is current
        // at that moment.
        data.put(
            EventProperty.PLAY_SESSION_ID.toString(),
            PlaybackSessionIdManager.getPlaybackSessionId()
        )
        mLatencyTracker.stopTracking("player_loaded", data)
        fmpTracker.updateMostRecentProcess(fmpTrackingIdFactory.fromPlayable(playable), "player_loaded")
    }

    fun startVideoStartTimer() {
        val data = TimerData()
        data.put("cold_start", true)
        mLatencyTracker.startTracking("video_start", data)
    }

    /**
     * Closes the "video_start" timer opened by startVideoStartTimer, adding the channel fields
     * from the injected playable instead of from start-time data.
     */
    fun stopVideoStartTimer(prerollAdPlayed: Boolean, quality: String) {
        val data = TimerData()
        // The flag is stored as 1 or 0, not as a Boolean.
        data.put("preroll_ad_played", if (prerollAdPlayed) 1 else 0)
        data.put("quality", quality)
        data.put("content_type", videoType.trackingContentType)
        data.put("channel_id", playable.getChannelId())
        data.put("channel", playable.getChannelName())
        data.put(
            EventProperty.PLAY_SESSION_ID.toString(),
            PlaybackSessionIdManager.getPlaybackSessionId()
        )
        mLatencyTracker.stopTracking("video_start", data)
        fmpTracker.updateMostRecentProcess(fmpTrackingIdFactory.fromPlayable(playable), "video_start")
    }

    /**
     * Only stops the "deeplink_launch" timer; with a null model the event carries the screen name
     * alone and no channel fields.
     */
    fun trackDeeplinkToVideoLoadedLatency(model: ChannelModel?) {
        val data = TimerData()
        data.put("screen_name", SCREEN_NAME)
        model?.let {
            data.put("channel", it.name)
            data.put("channel_id", it.id)
        }
        mLatencyTracker.stopTracking("deeplink_launch", data)
    }

    fun registerMinutesWatchedListener(listener: AnalyticsTracker.MinuteWatchedListener) {
        mAnalyticsTracker.registerMinuteWatchedListener(listener)
    }

    fun deregisterMinutesWatchedListener(listener: AnalyticsTracker.MinuteWatchedListener) {
        mAnalyticsTracker.deregisterMinuteWatchedListener(listener)
    }

    /**
     * Sends a one-off event straight to the analytics tracker with the channel and user ids, and
     * no timer is involved.
     */
    fun trackOfflineFromPush(channelId: Int, userId: Int) {
        val properties = HashMap<String, Any?>()
        properties["channel_id"] = channelId
        properties["user_id"] = userId
        mAnalyticsTracker.trackEvent("offline_theatre_from_push", properties)
    }

    companion object {
        @JvmField
        val SCREEN_NAME = "theater_mode"
    }
}
