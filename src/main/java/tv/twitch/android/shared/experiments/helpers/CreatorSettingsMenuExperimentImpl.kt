/*
 * Turns on the channel preferences entry of the creator settings menu when the helper reports the
 * CREATOR_SETTINGS_MENU binary experiment as on.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.CreatorSettingsMenuExperiment

class CreatorSettingsMenuExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : CreatorSettingsMenuExperiment {
    /**
     * Each call goes straight to the helper, with no caching.
     */
    override fun isChannelPreferencesEnabled(): Boolean = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREATOR_SETTINGS_MENU)
}
