/*
 * Keeps two separate lists, one of max connection groups and one of max topic groups, and each
 * ends in a savant group.
 */
package tv.twitch.android.provider.experiments.helpers

object PubSubApiLimitExperimentVariants {
    val connectionsVariants = listOf(
            "max_connection_1",
            "max_connection_10",
            "max_connection_savant")
    val topicsVariants = listOf(
            "max_50",
            "max_100",
            "max_savant"
    )
}
