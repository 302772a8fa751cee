/*
 * Decides whether audio-only playback is turned off by asking the shared experiment helper about
 * the DISABLE_AUDIO_ONLY binary experiment.
 */
package tv.twitch.android.shared.experiments

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.DisableAudioOnlyExperiment

class DisableAudioOnlyExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : DisableAudioOnlyExperiment {
    /**
     * Nothing is cached here; each call asks the helper again.
     */
    override fun getShouldDisableAudioOnly(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.DISABLE_AUDIO_ONLY)
}
