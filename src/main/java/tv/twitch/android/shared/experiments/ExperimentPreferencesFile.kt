/*
 * Wraps the shared-preferences file named "experiment" to read or delete the string kept under the
 * "miniexperiment" key, reading with null as the fallback.
 */
package tv.twitch.android.shared.experiments

import android.content.Context

import javax.inject.Inject

import tv.twitch.android.preferences.SharedPreferencesFile

class ExperimentPreferencesFile @Inject constructor(context: Context) : SharedPreferencesFile(
    context = context, fileName = "experiment"
) {

    fun getMiniExperimentJson(): String? {
        return getString("miniexperiment", null)
    }

    fun clearMiniExperimentJson() {
        remove("miniexperiment")
    }

    companion object
}
