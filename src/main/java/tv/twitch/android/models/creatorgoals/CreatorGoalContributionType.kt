package tv.twitch.android.models.creatorgoals

/**
 * What counts towards a creator goal.
 */
enum class CreatorGoalContributionType {
    SUBS,
    SUB_POINTS,
    NEW_SUBS,
    NEW_SUB_POINTS,
    UNKNOWN;

    companion object {
        /**
         * A missing or unknown name is UNKNOWN.
         */
        fun safeValueOf(name: String?): CreatorGoalContributionType =
            values().firstOrNull { it.name == name } ?: UNKNOWN
    }
}
