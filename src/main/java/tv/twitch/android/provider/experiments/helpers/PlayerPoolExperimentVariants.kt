/*
 * Lists five active group names, sizes 0 to 2, two of them with cold, and no control.
 */
package tv.twitch.android.provider.experiments.helpers

object PlayerPoolExperimentVariants {
    val ACTIVE_GROUPS = listOf("size_0_16.8",
            "size_1_16.8",
            "size_2_16.8",
            "size_1_w_cold_16.8",
            "size_2_w_cold_16.8"
    )
}
