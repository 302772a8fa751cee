/*
 * Wraps a playback speed; DEFAULT is normal speed, a rate of 1.0.
 */
package tv.twitch.android.shared.theatre.data.pub.model

data class PlaybackRate(val rate: Float) {
    companion object {
        val DEFAULT = PlaybackRate(1.0f)
    }
}
