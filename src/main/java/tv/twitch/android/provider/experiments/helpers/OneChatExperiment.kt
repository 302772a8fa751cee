package tv.twitch.android.provider.experiments.helpers

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

class OneChatExperiment @Inject constructor(
    @Named("OneChatEnabled") private val oneChatEnabled: Boolean,
    private val experimentHelper: ExperimentHelper
) {

    /** Returns true if the user is in one of the active variants of the experiment.*/
    fun isEnabled(): Boolean {
        // Both active variants count as enabled. Any other group, including the Control default
        // passed when no group is found, does not. The injected flag gates everything.
        return oneChatEnabled && listOf(
            OneChatExperimentVariants.ActiveDelayFtue.variant,
            OneChatExperimentVariants.Active.variant
        ).contains(
            experimentHelper.getGroupForExperiment(
                Experiment.ONE_CHAT, OneChatExperimentVariants.Control.variant
            )
        )
    }

    /** Returns true if this user has the variant that requires a second FTUE upon rotation. */
    fun shouldShowFtueUponRotation(): Boolean {
        // Only Active gets the rotation FTUE; ActiveDelayFtue does not.
        return oneChatEnabled && experimentHelper.isInGroupForMultiVariantExperiment(
            Experiment.ONE_CHAT,
            OneChatExperimentVariants.Active.variant
        )
    }

    /** Returns true if theater mode animations should be disabled. */
    fun shouldDisableAnimations(): Boolean {
        // The main experiment must be enabled first, so the animation experiment has no effect by
        // itself.
        return isEnabled() && experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ONE_CHAT_DISABLE_THEATER_ANIMATIONS)
    }
}
