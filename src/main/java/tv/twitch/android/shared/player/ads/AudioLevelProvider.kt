/*
 * Holds the player volume, which starts at 1.0, and a fixed ducked level of 0.2.
 */
package tv.twitch.android.shared.player.ads

import javax.inject.Inject

class AudioLevelProvider @Inject constructor() {
    var playerVolume: Float = 1.0f
        set(value) {
            field = value
        }

    val duckedAudioLevel: Float
        get() = 0.2f
}
