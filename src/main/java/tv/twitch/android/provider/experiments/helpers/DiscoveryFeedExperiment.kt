package tv.twitch.android.provider.experiments.helpers

interface DiscoveryFeedExperiment {
    fun isFeedTabEnabled(): Boolean
    fun isFeedTabDefault(): Boolean
    val activeFeedTypes: List<FeedType>
    val isControlPillHidden: Boolean

    /** Whether the user can select "from followed channels" when viewing the live feed type */
    val isLiveFeedFilterByFollowingEnabled: Boolean
    val isExplicitSignalsLikeEnabled: Boolean
    val isExplicitSignalsDislikeEnabled: Boolean

    /** Returns the number of interactions in a batch before sending it, and the interval in which batches are sent out */
    val interactionBatchCapacity: Int
    val interactionBatchInterval: Long
    /** Whether user should see feed previews */
    val isPreviewTimerEnabled: Boolean
    /** Refresh the video feed if the user comes back after this many seconds */
    val inactivityRefreshIntervalSeconds: Long

    /**
     * Kinds of feed that can be active.
     */
    enum class FeedType {
        Live,
        Clips
    }


    enum class FeedTabExperimentVariant(val minixperimentValue: String) {
        Control("control"),
        FeedTabEligible("feed_tab_eligible_v17.7"),
        FeedTabDefaultLanding("feed_tab_default_landing_v19.4");

        companion object {
            /**
             * Raw group strings in declaration order; fromStr matches against these same values.
             */
            val variants = FeedTabExperimentVariant.values().map { it.minixperimentValue }

            /**
             * Match ignores case, and an unknown string falls back to Control rather than
             * throwing, so callers always get a variant.
             */
            fun fromStr(strValue:String): FeedTabExperimentVariant {
                return FeedTabExperimentVariant.values().firstOrNull { strValue.equals(it.minixperimentValue, true) }
                        ?: Control
            }
        }
    }

}
