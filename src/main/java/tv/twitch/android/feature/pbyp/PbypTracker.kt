/*
 * Sends analytics events about the picture-by-picture ad player, mixing details from the ad player
 * and the main player. Each public track method wraps a PbypTrackingSnapshot and an event name in
 * a PbypTrackingEvent and pushes it to one shared dispatcher. bindMainPlayerTracking subscribes to
 * that dispatcher. Each event it receives is turned into a property map, using the bound
 * main-player tracker, and sent through AnalyticsTracker.
 */
package tv.twitch.android.feature.pbyp

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ads.PbypTrackingSnapshot
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.player.trackers.IPlayerPresenterTracker

class PbypTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
) : BasePresenter() {

    /**
     * Single channel that every track method pushes into. Events are reported only through the
     * subscription made in bindMainPlayerTracking.
     */
    private val pbypTrackingSubject = EventDispatcher<PbypTrackingEvent>()

    /**
     * The tracker given here supplies main-player session, latency and size values for every event
     * this subscription handles.
     */
    fun bindMainPlayerTracking(mainPlayerTracker: IPlayerPresenterTracker) {
        pbypTrackingSubject.eventObserver().directSubscribe {
            trackPbypEvent(it, mainPlayerTracker)
        }
    }

    private fun trackPbypEvent(event: PbypTrackingEvent, tracker: IPlayerPresenterTracker) {
        analyticsTracker.trackEvent(
            event.eventName,
            getPbypProperties(event.pbypTrackingSnapshot, tracker).apply {
                // Extra properties are added after the base map, so an extra key with the same
                // name replaces the base value.
                putAll(event.extraProperties)
            }
        )
    }

    fun trackVideoAdPictureByPictureSpawn(
        currentTrackingMetadata: PbypTrackingSnapshot,
    ) {
        pbypTrackingSubject.pushEvent(PbypTrackingEvent(EVENT_SPAWN, currentTrackingMetadata))
    }

    fun trackVideoAdPictureByPictureVisible(
        currentTrackingMetadata: PbypTrackingSnapshot,
    ) {
        pbypTrackingSubject.pushEvent(PbypTrackingEvent(EVENT_VISIBLE, currentTrackingMetadata))
    }

    fun trackVideoAdPictureByPicturePlaying(
        currentTrackingMetadata: PbypTrackingSnapshot,
    ) {
        pbypTrackingSubject.pushEvent(PbypTrackingEvent(EVENT_PLAYING, currentTrackingMetadata))
    }

    fun trackVideoAdPictureByPictureDespawn(
        currentTrackingMetadata: PbypTrackingSnapshot,
        isSessionLoggedOut: Boolean
    ) {
        // Only despawn carries an extra property: log_out_despawn holds isSessionLoggedOut.
        pbypTrackingSubject.pushEvent(
            PbypTrackingEvent(
                EVENT_DESPAWN,
                currentTrackingMetadata,
                mapOf(LOGOUT_DESPAWN to isSessionLoggedOut)
            )
        )
    }

    /**
     * Builds a new map for each event. Values from the snapshot describe the picture-by-picture
     * player, and values from the tracker describe the main player.
     */
    private fun getPbypProperties(
        snapshot: PbypTrackingSnapshot,
        tracker: IPlayerPresenterTracker
    ): HashMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            val mainPlayerTrackingSnapshot = tracker.getPlayerSnapshotForTracking()
            put("player_volume", 0)
            put("player_mute", snapshot.isPlayerMuted)
            put(EventProperty.MAIN_PLAY_SESSION_ID.toString(), tracker.playbackSessionId)
            put(EventProperty.PBYP_PLAY_SESSION_ID.toString(), snapshot.pbypPlayerPlaySessionId)
            // A null main-player snapshot stores null latency instead of failing.
            put("main_player_broadcast_latency", mainPlayerTrackingSnapshot?.liveLatency)
            put("pbyp_player_broadcast_latency", snapshot.pbypPlayerLatency)
            put(EventProperty.COMMERCIAL_ID.toString(), snapshot.commercialId)
            put(EventProperty.GAME_ID.toString(), snapshot.gameId)
            put(EventProperty.PLATFORM.toString(), "android")
            // Size properties are added only when playerSize is non-null.
            tracker.playerSize?.addToProperties(this)
            put("on_channel_page", true)
            put("dom_node", "na")
            put("pbyp_visible", "na")
        }
    }

    /**
     * Carries one pending analytics event from a track method to the subscription.
     */
    data class PbypTrackingEvent(
        val eventName: String,
        val pbypTrackingSnapshot: PbypTrackingSnapshot,
        val extraProperties: Map<String, Any?> = mapOf(),
    )

    companion object {
        private const val EVENT_VISIBLE = "video_ad_pbyp_visible"
        private const val EVENT_SPAWN = "video_ad_pbyp_spawn"
        private const val EVENT_DESPAWN = "video_ad_pbyp_despawn"
        private const val EVENT_PLAYING = "video_ad_pbyp_playing"
        private const val LOGOUT_DESPAWN = "log_out_despawn"
    }
}
