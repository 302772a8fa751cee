/*
 * Pairs an ad's duration with the completion stage it reached, built from a numeric index 0 to 4
 * where 0 is the start and 4 the finish.
 */
package tv.twitch.android.models.ads

/**
 * Tracks what quartile is playing.
 *
 * @property duration: Duration of the ad
 */
data class AdQuartileEvent(
    val duration: Float,
    val quartile: CompletionRate
) {

    companion object {
        private const val START = 0
        private const val FIRST_QUARTILE = 1
        private const val MIDPOINT = 2
        private const val THIRD_QUARTILE = 3
        private const val FINISH = 4

        /**
         * Maps the index through the constants above; any value outside 0 to 4, such as 5 or -1,
         * yields null instead of an event, so callers must handle a missing result.
         */
        fun fromQuartileInt(duration: Float, quartile: Int): AdQuartileEvent? {
            val completionRate = when (quartile) {
                START -> CompletionRate.Start
                FIRST_QUARTILE -> CompletionRate.FirstQuartile
                MIDPOINT -> CompletionRate.Midpoint
                THIRD_QUARTILE -> CompletionRate.ThirdQuartile
                FINISH -> CompletionRate.Finish
                else -> null
            }

            return completionRate?.let {
                AdQuartileEvent(
                    duration = duration,
                    quartile = it
                )
            }
        }
    }
}
