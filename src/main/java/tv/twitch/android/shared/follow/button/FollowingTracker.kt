/*
 * Sends follow and unfollow analytics for channels and games through AnalyticsTracker. The channel
 * events share one property map built from FollowProperties plus the current playback session id
 * and navigation path. Game events build a smaller map from the game, login and location strings.
 */
package tv.twitch.android.shared.follow.button

import javax.inject.Inject
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager

class FollowingTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    /**
     * Attempt and success send the same property map under different event names.
     */
    fun followChannelAttempt(properties: FollowProperties): Unit = analyticsTracker.trackEvent(
        "follow",
        createCommonFollowChannelProperties(properties)
    )

    fun followChannelSuccess(properties: FollowProperties): Unit = analyticsTracker.trackEvent(
        "follow_success",
        createCommonFollowChannelProperties(properties)
    )

    fun unfollowChannelAttempt(properties: FollowProperties): Unit = analyticsTracker.trackEvent(
        "unfollow",
        createCommonFollowChannelProperties(properties)
    )

    /**
     * Null values are passed through as is, and follow_flow is null when there is no current nav
     * path. The channel name and id are each sent under two keys, and the tracking string under
     * three. location joins screen name and tracking string, so screenName "profile" with Profile
     * gives "profile#mobile_profile". logged_in is always true.
     */
    private fun createCommonFollowChannelProperties(properties: FollowProperties) = mapOf(
        "channel" to properties.channelName,
        "channel_id" to properties.channelId,
        "channel_game" to properties.channelGame,
        "follow_count" to properties.followCount,
        "logged_in" to true,
        "location" to properties.screenName + "#" + properties.source.trackingString,
        "partner" to properties.isPartner,
        "player" to properties.player,
        "screen_name" to properties.screenName,
        "src" to properties.source.trackingString,
        "source" to properties.source.trackingString,
        "vod_id" to properties.vodId,
        "vod_type" to properties.vodType,
        "content_type" to properties.contentType,
        "channel_state" to properties.channelState,
        "play_session_id" to PlaybackSessionIdManager.getPlaybackSessionId(),
        "target_channel" to properties.channelName,
        "target_user_id" to properties.channelId,
        "follow_flow" to NavTagManager.getCurrentPath()?.medium(),
        "item_tracking_id" to properties.itemTrackingId,
    )

    fun followGameAttempt(game: String, login: String?, location: String?): Unit =
        followUnfollowGame(game, login, true, location)

    fun unfollowGameAttempt(game: String, login: String?, location: String?): Unit =
        followUnfollowGame(game, login, false, location)

    private fun followUnfollowGame(
        game: String,
        login: String?,
        follow: Boolean,
        location: String?
    ) {
        // Typed String? so that login and location can stay null in the event.
        val properties: MutableMap<String, String?> = mutableMapOf()
        properties["game"] = game
        // src is always "directory", whatever the caller passes.
        properties["src"] = "directory"
        properties["login"] = login
        properties["location"] = location

        // A follow value of true sends "follow-game" and false sends "unfollow-game", both with
        // the same property map.
        val action = if (follow) "follow-game" else "unfollow-game"
        analyticsTracker.trackEvent(action, properties)
    }
}
