package tv.twitch.android.broadcast.gamebroadcast.volume

import javax.inject.Inject
import kotlin.math.log10
import kotlin.math.pow

/**
 * Converts between an audio gain (a linear factor, 1 leaves the level as it is) and the level
 * change in decibels the volume sliders show: 20 log10(gain), so 0.5 is about -6 dB and 2 about
 * +6 dB.
 */
class DecibelConverter @Inject constructor() {
    fun convertGainToDbLevel(gain: Float): Float = 20f * log10(gain)

    fun convertDbLevelToGain(db: Float): Float = 10f.pow(db / 20f)
}
