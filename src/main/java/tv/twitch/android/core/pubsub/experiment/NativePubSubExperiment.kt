/*
 * Decides whether native pub-sub is on. KMP_CHAT must be on, and then either a beta build with the
 * beta-users experiment on, or the NATIVE_PUB_SUB experiment on.
 */
package tv.twitch.android.core.pubsub.experiment

import javax.inject.Inject

import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

class NativePubSubExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    fun isEnabled(): Boolean {
        // && binds tighter than ||, so the parentheses read (beta && betaUsers) || nativePubSub.
        // With KMP_CHAT off, no other check runs.
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.KMP_CHAT) && (
                BuildConfigUtil.isBeta() &&
                        isEnabledForBetaUsers()
                        ||
                        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.NATIVE_PUB_SUB)
                )
    }

    private fun isEnabledForBetaUsers(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.NATIVE_PUB_SUB_BETA_USERS)
}
