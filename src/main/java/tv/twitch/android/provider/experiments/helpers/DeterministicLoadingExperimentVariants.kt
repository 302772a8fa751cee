/*
 * The two active bucket names for the deterministic loading experiment.
 */
package tv.twitch.android.provider.experiments.helpers

object DeterministicLoadingExperimentVariants {
    val ACTIVE_GROUPS = listOf(
        "active_15.9",
        "active_preload_chat_15.9",
    )
}
