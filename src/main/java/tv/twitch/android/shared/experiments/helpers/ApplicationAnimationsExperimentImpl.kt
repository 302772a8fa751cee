package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.provider.experiments.helpers.ApplicationAnimationsExperiment

/**
 * Answers animation questions from the user's group in the application-animations experiment,
 * using the variant ids below. The animation-log flag comes from the savant value provider instead
 * of the experiment.
 */
class ApplicationAnimationsExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val savantValueProvider: SavantValueProvider
) : ApplicationAnimationsExperiment {

    override fun isAnimationLogEnabled(): Boolean {
        return savantValueProvider.isAnimationLogEnabled
    }

    override fun isRootAnimationDisabled(): Boolean {
        // Either the no-fade or the no-theatre-children group disables the root animation. A user
        // in the no-fade group therefore loses both the root and the fade animations, while the
        // no-animations group does not count here.
        return experimentHelper.isInGroupForMultiVariantExperiment(Experiment.APPLICATION_ANIMATIONS,
            ApplicationAnimationsVariantIds.ACTIVE_NO_FADE) ||
            experimentHelper.isInGroupForMultiVariantExperiment(Experiment.APPLICATION_ANIMATIONS,
                ApplicationAnimationsVariantIds.ACTIVE_NO_THEATRE_CHILDREN)
    }

    override fun isFadeAnimationDisabled(): Boolean {
        return experimentHelper.isInGroupForMultiVariantExperiment(Experiment.APPLICATION_ANIMATIONS,
            ApplicationAnimationsVariantIds.ACTIVE_NO_FADE)
    }

    override fun isTheatreChildrenAnimationDisabled(): Boolean {
        return experimentHelper.isInGroupForMultiVariantExperiment(Experiment.APPLICATION_ANIMATIONS,
            ApplicationAnimationsVariantIds.ACTIVE_NO_THEATRE_CHILDREN)
    }

    override fun getAreAllAnimationsDisabled(): Boolean {
        return experimentHelper.isInGroupForMultiVariantExperiment(Experiment.APPLICATION_ANIMATIONS,
            ApplicationAnimationsVariantIds.ACTIVE_NO_ANIMATIONS)
    }

    override fun isInControlGroup(): Boolean {
        // Uses the helper's default control group check, not one of the ids below.
        return experimentHelper.isInDefaultControlGroup(Experiment.APPLICATION_ANIMATIONS)
    }

    /**
     * Each check compares the user's group against these exact ids, so renaming one stops that
     * group from matching.
     */
    private object ApplicationAnimationsVariantIds {
        const val ACTIVE_NO_THEATRE_CHILDREN = "active_no_theatre_children_19.0"
        const val ACTIVE_NO_FADE = "active_no_fade_19.0"
        const val ACTIVE_NO_ANIMATIONS = "active_no_animations_19.0"
    }
}
