/*
 * Holds the four bandwidth figures as display-ready strings, so the view only inserts them into
 * string resources.
 */
package tv.twitch.android.broadcast.debug

data class FormattedBandwidthStats(
        val actualBitrate: String,
        val recommendedBps: String,
        val encoderBitrate: String,
        val backBufferSeconds: String
    ) {
        companion object {
            /**
             * Placeholder with "--" in every field, for use before any figures arrive.
             */
            val EmptyStats = FormattedBandwidthStats(
                actualBitrate = "--",
                recommendedBps = "--",
                encoderBitrate = "--",
                backBufferSeconds = "--")
        }
}
