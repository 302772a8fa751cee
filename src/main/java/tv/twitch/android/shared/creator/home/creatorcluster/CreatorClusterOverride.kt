package tv.twitch.android.shared.creator.home.creatorcluster

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.shared.preferences.CreatorModePreferences

/**
 * The creator cluster variant forced from the debug settings (one of CreatorClusterOverrideVariants),
 * kept in the creator mode preferences file; null when none is set.
 */
class CreatorClusterOverride @Inject constructor(
    private val context: Context
) {
    fun getOverrideVariant(): String? =
        context.getSharedPreferences(CreatorModePreferences.KEY_PREFERENCES_FILE, Context.MODE_PRIVATE)
            .getString(KEY_CREATOR_CLUSTER_OVERRIDE, null)

    companion object {
        const val KEY_CREATOR_CLUSTER_OVERRIDE = "creatorClusterOverrideVariant"
    }
}
