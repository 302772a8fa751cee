package tv.twitch.android.shared.broadcast.ivs.sdk

import com.amazonaws.ivs.broadcast.AudioDevice

/**
 * Sets the device's gain within the SDK's range, 0 (silent) to 2 (double).
 */
fun AudioDevice.setGainRanged(gain: Float) {
    setGain(gain.coerceIn(0f, 2f))
}
