/*
 * Exposes a single shouldUseTcfV2 check, plus a fixed companion list of its two variant keys.
 */
package tv.twitch.android.provider.experiments.helpers

interface TcfExperiment {

    fun shouldUseTcfV2(): Boolean

    companion object {
        val variants = listOf(
            "active_13.5",
            "active_14.4"
        )
    }
}
