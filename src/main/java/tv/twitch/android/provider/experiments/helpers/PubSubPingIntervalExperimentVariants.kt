/*
 * Lists four group names: three interval values followed by savant.
 */
package tv.twitch.android.provider.experiments.helpers

object PubSubPingIntervalExperimentVariants {
    val variants = listOf(
            "5m",
            "2.5m",
            "1m",
            "savant"
    )
}
