/*
 * Reads the home fragment titles binary experiment once per singleton and derives two opposite
 * answers from it: whether titles are removed and whether the headliner scrim shows.
 */
package tv.twitch.android.provider.experiments.helpers

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

@Singleton
class HomeTabPageTitleExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    /**
     * lazy runs the lookup on first use and caches the result, so this instance never sees later
     * group changes.
     */
    private val experimentValue by lazy {
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HOME_FRAGMENT_TITLES_EXPERIMENT)
    }

    fun shouldRemoveHomeFragmentTitles(): Boolean {
        return experimentValue
    }

    /**
     * The scrim shows only while titles are kept; for example, being in the on group makes this
     * false.
     */
    fun shouldShowHeadlinerOverlayScrim(): Boolean {
        return !shouldRemoveHomeFragmentTitles()
    }
}
