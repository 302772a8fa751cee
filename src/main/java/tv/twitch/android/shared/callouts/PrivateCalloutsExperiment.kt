/*
 * Answers three questions about private callouts. Two of them read on-group membership in a binary
 * experiment through the experiment helper. The third decides whether a callout should be
 * suppressed, using the app settings and the screen orientation.
 */
package tv.twitch.android.shared.callouts

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.preferences.AppSettingsManager

class PrivateCalloutsExperiment @Inject constructor(
    private val activity: FragmentActivity,
    private val experimentHelper: ExperimentHelper,
    private val experience: Experience,
    private val appSettingsManager: AppSettingsManager
) {
    fun allowPrivateCalloutsFromDART(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(
            Experiment.PRIVATE_CALLOUTS_DART
        )
    }

    fun allowCommunityMomentsPrivateCallouts(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(
            Experiment.COMMUNITY_MOMENTS
        )
    }

    /**
     * Suppression needs both do-not-disturb enabled and landscape mode for the injected activity;
     * either one alone returns false.
     */
    fun shouldPreventCallout(): Boolean {
        return appSettingsManager.doNotDisturbEnabled && experience.isLandscapeMode(activity)
    }
}
