/*
 * Stores per-experiment group overrides in a shared preferences file keyed by experiment id;
 * groups are written and read as raw text, with no check against the experiment's groups.
 */
package tv.twitch.android.shared.experiments

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.provider.experiments.RemoteConfigurable

class ExperimentDebugPreferencesFile @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, "experimentDebug") {

    fun hasOverride(experiment: RemoteConfigurable): Boolean {
        return getOverrideValueForExperiment(experiment).run {
            // A missing value or one equal to this fixed string is not an override, though
            // getOverrideValueForExperiment still returns that string.
            this != null && this != "reality!! "
        }
    }

    /**
     * return string group if it exists in override prefs file, null otherwise
     */
    fun getOverrideValueForExperiment(experiment: RemoteConfigurable): String? {
        return getOverrideValueForExperimentUuid(experiment.id)
    }

    fun getOverrideValueForExperimentUuid(experimentUuid: String): String? {
        return getString(experimentUuid, null)
    }

    fun clearOverrideGroupForExperiment(experiment: RemoteConfigurable) {
        remove(experiment.id)
    }

    fun resetOverrides() {
        clear()
    }

    fun overrideGroupForExperiment(experiment: RemoteConfigurable, overrideGroup: String) {
        updateString(experiment.id, overrideGroup)
    }

    companion object
}
