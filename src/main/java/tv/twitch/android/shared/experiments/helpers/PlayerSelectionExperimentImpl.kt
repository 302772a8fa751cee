package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.PlayerSelectionExperiment

/**
 * The experiment's groups name the players by tag; the control group, or any group that names no
 * player, keeps the core player.
 */
class PlayerSelectionExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : PlayerSelectionExperiment {
    override fun getPlayerImplementation(): PlayerImplementation {
        val group = experimentHelper.getGroupForExperiment(Experiment.PLAYER_SELECTION, PlayerImplementation.Core.tag)
        return PlayerImplementation.values().find { it.tag == group } ?: PlayerImplementation.Core
    }
}
