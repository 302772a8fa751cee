/*
 * Answers stories feature questions, mostly by forwarding one binary experiment per feature to the
 * helper. The main stories switch also checks the IP-based country code against a
 * disabled-countries list supplied by the helper. Two multi-valued experiments are mapped from
 * group strings: the eligibility override, and the remove-card experiment, which uses the shelf
 * avatar variant keys. Unmatched strings fall back to CONTROL.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment.CreatorBriefsEligibilityOverrideVariant
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment.StoriesShelfAvatarVariants
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider

class StoriesExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelperImpl,
    private val fusedLocaleProvider: FusedLocaleProvider
) : StoriesExperiment {
    override fun storiesEnabled(): Boolean {
        // The country code is fetched before the experiment check, so it is read even when the
        // experiment is off.
        val countryCodeFromIp = fusedLocaleProvider.getCountryCodeFromIp()
        // A country on the disabled list turns stories off even for users in the experiment's on
        // group.
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREATOR_STORIES) && !experimentHelper.getStoriesDisabledCountriesList().contains(countryCodeFromIp)
    }

    override fun storiesAvatarEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREATOR_STORIES_AVATAR)
    }

    /**
     * The group string is read once and converted by toEligibilityOverrideVariant.
     */
    override fun storiesOverrideGroup(): StoriesExperiment.CreatorBriefsEligibilityOverrideVariant {
        val group = experimentHelper.getGroupForExperiment(Experiment.CREATOR_STORIES_ELIGIBILITY_OVERRIDE)
        return toEligibilityOverrideVariant(group)
    }

    override fun storiesReactionNamesEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREATOR_STORIES_REACTION_NAMES)
    }

    override fun storiesMentionsEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREATOR_STORIES_MENTIONS)
    }

    override fun storiesBackgroundPickerExperimentEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_STORIES_BACKGROUND_PICKER)
    }

    override fun storiesInteractivePhotoEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_STORIES_INTERACTIVE_PHOTO)
    }

    override fun storiesInAppCameraEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_STORIES_IN_APP_CAMERA)
    }

    override fun storiesCreateVideoEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_STORIES_CREATE_VIDEO)
    }

    override fun storiesEditedClipsEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_STORIES_EDITED_CLIPS)
    }

    override fun storiesTheatreFragmentTransactionEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_STORIES_THEATRE_TRANSACTION)
    }

    override fun storiesRemoveCardEnabled(): Boolean {
        // True only for the LARGER or EXTRA_LARGE keys, so it matches
        // storiesRemoveCardActiveVariant returning anything other than CONTROL.
        return when (experimentHelper.getGroupForExperiment(Experiment.STORIES_REMOVE_CARD)) {
            StoriesShelfAvatarVariants.LARGER.key, StoriesShelfAvatarVariants.EXTRA_LARGE.key -> true
            else -> false
        }
    }

    override fun storiesRemoveCardActiveVariant(): StoriesExperiment.StoriesShelfAvatarVariants {
        // The group is read separately from storiesRemoveCardEnabled, so the two calls query the
        // helper independently.
        return when (experimentHelper.getGroupForExperiment(Experiment.STORIES_REMOVE_CARD)) {
            StoriesShelfAvatarVariants.EXTRA_LARGE.key -> StoriesShelfAvatarVariants.EXTRA_LARGE
            StoriesShelfAvatarVariants.LARGER.key -> StoriesShelfAvatarVariants.LARGER
            else -> StoriesShelfAvatarVariants.CONTROL
        }
    }

    override fun storiesFollowButtonEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_STORIES_FOLLOW_BUTTON)
    }

    override fun storiesViewerReactionCountEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.STORIES_VIEWER_REACTION_COUNT)
    }

    override fun storiesFlattenEverythingEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.STORIES_FLATTEN_EVERYTHING)
    }

    @Suppress("ComplexMethod")
    private fun toEligibilityOverrideVariant(key: String) = when (key) {
        CreatorBriefsEligibilityOverrideVariant.NOT_ELIGIBLE.key -> CreatorBriefsEligibilityOverrideVariant.NOT_ELIGIBLE
        CreatorBriefsEligibilityOverrideVariant.CAN_VIEW.key -> CreatorBriefsEligibilityOverrideVariant.CAN_VIEW
        CreatorBriefsEligibilityOverrideVariant.CAN_CREATE.key -> CreatorBriefsEligibilityOverrideVariant.CAN_CREATE
        CreatorBriefsEligibilityOverrideVariant.CAN_CREATE_WITH_SUBS.key -> CreatorBriefsEligibilityOverrideVariant.CAN_CREATE_WITH_SUBS
        else -> CreatorBriefsEligibilityOverrideVariant.CONTROL
    }
}
