/*
 * Holds one process-wide playback session id, a random 32-character hexadecimal string that is set
 * when the object is first used and replaced only by refreshPlaySessionId, which also returns the
 * new id.
 */
package tv.twitch.android.shared.playback.session.id.manager

import tv.twitch.android.util.RandomUtil

object PlaybackSessionIdManager : IPlaybackSessionIdManager {
    private var playbackSessionId: String = refreshPlaySessionId()

    override fun getPlaybackSessionId(): String = playbackSessionId

    override fun refreshPlaySessionId(): String {
        playbackSessionId = RandomUtil.generateRandomHexadecimal32Characters()
        return getPlaybackSessionId()
    }
}
