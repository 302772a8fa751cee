package tv.twitch.android.provider.experiments

// This class defines the list of valid GQL client integrity experiment variants.
class GqlClientIntegrityExperimentVariants {
    companion object {
        /**
         * "control" is the same name IExperiment uses as its default group.
         */
        val variants: List<String> = listOf(
            "control",
            "active_without_enforcement_19.4",
            "active_with_enforcement_19.4"
        )
    }
}
