/*
 * Declares the stories feature checks: most methods give an on/off answer, and two return an enum
 * variant instead. Each nested enum carries the string key of its variant, and its companion lists
 * every key in declaration order, so callers can offer the full set of keys and map a result back
 * to a constant.
 */
package tv.twitch.android.provider.experiments.helpers

interface StoriesExperiment {
    fun storiesEnabled(): Boolean
    fun storiesCreateVideoEnabled(): Boolean
    fun storiesAvatarEnabled(): Boolean
    fun storiesInAppCameraEnabled(): Boolean
    fun storiesRemoveCardEnabled(): Boolean
    fun storiesFollowButtonEnabled(): Boolean
    fun storiesMentionsEnabled(): Boolean
    fun storiesBackgroundPickerExperimentEnabled(): Boolean
    fun storiesViewerReactionCountEnabled(): Boolean
    fun storiesInteractivePhotoEnabled(): Boolean
    fun storiesFlattenEverythingEnabled(): Boolean
    fun storiesTheatreFragmentTransactionEnabled(): Boolean
    fun storiesReactionNamesEnabled(): Boolean
    /**
     * Returns one of the four avatar variants rather than a Boolean, so callers branch on the
     * constant.
     */
    fun storiesRemoveCardActiveVariant(): StoriesShelfAvatarVariants
    fun storiesOverrideGroup(): CreatorBriefsEligibilityOverrideVariant
    fun storiesEditedClipsEnabled(): Boolean

    enum class StoriesShelfAvatarVariants(val key: String) {
        CONTROL("control"),
        EXTRA_LARGE("active_enlarged_18.8"),
        LARGER("active_18.5"),
        LARGER_72("unused");

        companion object {
            /**
             * Built once, on first use of the companion, and holds four keys starting with
             * "control"; LARGER_72's key is included like the others.
             */
            val variants = values().map { it.key }
        }
    }

    enum class CreatorBriefsEligibilityOverrideVariant(val key: String) {
        CONTROL("control"),
        NOT_ELIGIBLE("not_eligible"),
        CAN_VIEW("can_view"),
        CAN_CREATE("can_create"),
        CAN_CREATE_WITH_SUBS("can_create_with_subs"),
        CAN_CREATE_VIDEO("can_create_video"),
        ;

        companion object {
            /**
             * Unlike the list above, this getter builds a fresh list of the six keys on every
             * read.
             */
            val variants
                get() = values().map { it.key }
        }
    }
}
