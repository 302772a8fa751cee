package tv.twitch.android.shared.preferences

import android.content.Context
import tv.twitch.android.core.strings.R

/**
 * Media player playback rate
 */
data class PlaybackRateSetting(val rate: Float) {
    fun getDisplayString(context: Context): String =
        String.format(context.resources.getString(R.string.playback_rate_option_label), rate)

    companion object {
        /**
         * A range of possible playback rate settings, from 0.5× to 2.0× in steps of 0.25.
         */
        val values: List<PlaybackRateSetting> =
            generateSequence(0.5F) { prevValue ->
                val newValue = prevValue + 0.25F
                // Steps of 0.25 are exact in binary floating point, so the sum reaches 2.0F
                // exactly and it is kept: seven values, 0.5 through 2.0.
                if (newValue <= 2.0F) {
                    newValue
                } else {
                    null
                }
            }.map(::PlaybackRateSetting)
                .toList()
    }
}
