package tv.twitch.android.shared.playback.session.id.manager

/**
 * Holds the id of the current playback session, and makes a new one.
 */
interface IPlaybackSessionIdManager {
    fun getPlaybackSessionId(): String

    fun refreshPlaySessionId(): String
}
