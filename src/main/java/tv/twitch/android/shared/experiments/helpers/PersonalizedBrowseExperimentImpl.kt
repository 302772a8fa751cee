/*
 * Puts browse users into Control or DefaultEnabled using a holdout experiment chosen by login
 * state, and passes the restricted sort options straight through from the helper. Being in the
 * holdout's on group maps to Control; not being in it maps to DefaultEnabled. The group is worked
 * out again on every isInActiveGroup call.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.helpers.PersonalizedBrowseExperiment
import tv.twitch.android.shared.experiments.ExperimentHelperImpl

class PersonalizedBrowseExperimentImpl @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val experimentHelper: ExperimentHelperImpl
) : PersonalizedBrowseExperiment {

    /**
     * With only these two groups, isInActiveGroup is true exactly when the group is
     * DefaultEnabled.
     */
    enum class ExperimentGroup {
        Control,
        DefaultEnabled
    }

    override fun isInActiveGroup(): Boolean {
        return getExperimentGroup() != ExperimentGroup.Control
    }

    override fun getBrowseCategoryRestrictedSortOptions(): List<String> {
        return experimentHelper.getBrowseCategoryRestrictedSortOptions()
    }

    private fun getExperimentGroup(): ExperimentGroup {
        // Logged-in users are checked against LIVERECS_HOLDOUT_V2 and logged-out users against
        // LIVERECS_HOLDOUT_DEVICE. The result is negated so that the holdout's on group gives
        // Control.
        val activeGroup = if (accountManager.isLoggedIn()) {
            !experimentHelper.isInOnGroupForBinaryExperiment(Experiment.LIVERECS_HOLDOUT_V2)
        } else {
            !experimentHelper.isInOnGroupForBinaryExperiment(Experiment.LIVERECS_HOLDOUT_DEVICE)
        }
        return if (activeGroup) {
            ExperimentGroup.DefaultEnabled
        } else {
            ExperimentGroup.Control
        }
    }
}
