package tv.twitch.android.shared.inspection

import tv.twitch.android.provider.experiments.RemoteConfigurable

/**
 * State for one experiment row. buckets excludes the leading "reality" entry that the item adds,
 * and a debugBucket absent from buckets selects that entry.
 */
data class ExperimentSelectorViewModel(
        /**
         * The experiment this item has data for
         */
        val experiment: RemoteConfigurable,
        /**
         * The bucket currently assigned to the experiment
         */
        val selectedBucket: String,
        /**
         * The bucket overridden for debugging
         */
        val debugBucket: String,
        /**
         * A list of possible buckets to select for the experiment
         */
        val buckets: MutableList<String>,
        /**
         * Whether or not the experiment is marked as a favorite
         */
        val isFavorite: Boolean
)
