/*
 * Enum of four variants, each tied to a string value, whose companion lists those values and maps
 * a value back to its constant.
 */
package tv.twitch.android.provider.experiments.helpers

/** Experiment 13.5 **/

enum class SubsCtaLeaderboardExperimentVariants(val value: String) {
    DISABLED("control"),
    SUBSCRIBE_ONLY("subscribe_only_13.5"),
    SUBSCRIBE_AND_LEADERBOARD_TIME_BASED("time_based_13.5"),
    SUBSCRIBE_AND_LEADERBOARD_SPENT_BASED("spent_based_13.5");

    companion object {
        val variants
            get() = SubsCtaLeaderboardExperimentVariants.values().map {
                it.value
            }

        /**
         * Exact, case-sensitive scan in declaration order, so "control" gives DISABLED, while
         * "Control" or any unknown string gives null.
         */
        fun fromStr(value: String): SubsCtaLeaderboardExperimentVariants? {
            for (e in values()) {
                if (e.value == value)
                    return e
            }
            return null
        }
    }
}
