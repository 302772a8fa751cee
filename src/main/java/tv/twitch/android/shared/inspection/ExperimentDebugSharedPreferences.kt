/*
 * Stores one boolean favorite flag per experiment in a dedicated shared preferences file, keyed by
 * a fixed prefix plus the experiment id.
 */
package tv.twitch.android.shared.inspection

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.provider.experiments.RemoteConfigurable

class ExperimentDebugSharedPreferences @Inject constructor(
        context: Context,
        @Named("ExperimentDebugSharedPreferencesName") sharedPrefs: SharedPreferences
    ) : SharedPreferencesFile(context, sharedPrefs) {

        /**
         * Unset keys read as false, so experiments are unfavorited until set.
         */
        fun isFavoritedExperiment(experiment: RemoteConfigurable) =
                getBoolean(IS_FAVORITE + experiment.id, false)

        fun setFavoriteExperiment(experiment: RemoteConfigurable, isFavorite: Boolean) =
                updateBoolean(IS_FAVORITE + experiment.id, isFavorite)

        companion object {
            private const val IS_FAVORITE = "isFavorite"
        }
}
