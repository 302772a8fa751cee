/*
 * Resolves the user's animated-emotes group to a variant through fromStr and reads two settings
 * from it. When no group resolves to a variant, the feature reports as disabled and the chat
 * animation duration is null. Each call reads the group again, so a change of assignment shows up
 * on the next call.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperimentVariants

class AnimatedEmotesExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : AnimatedEmotesExperiment {
    override fun isAnimatedEmotesFeatureEnabled(): Boolean {
        return getCurrentAnimatedEmotesExperimentVariant()?.isAnimatedEmotesEnabled ?: false
    }

    override fun getGetAnimatedEmotesDurationInChatMilliseconds(): Int? {
        return getCurrentAnimatedEmotesExperimentVariant()?.chatAnimationDuration
    }

    private fun getCurrentAnimatedEmotesExperimentVariant(): AnimatedEmotesExperimentVariants? {
        return AnimatedEmotesExperimentVariants.fromStr(experimentHelper.getGroupForExperiment(Experiment.ANIMATED_EMOTES))
    }
}
