/*
 * Exposes an MDF debug flag and two nullable variant override strings kept in the injected debug
 * preferences, each bound by a delegate to one of the public key constants.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.preferences.DebugBooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

class ViewerGrowthDebugSharedPreferences @Inject constructor(
    context: Context,
    @Named("debugPrefs") sharedPrefs: SharedPreferences
) : SharedPreferencesFile(context, sharedPrefs) {
    companion object {
        const val ENABLE_DEBUG_MDF: String = "EnableDebugMDF"
        const val MDF_VARIANT_OVERRIDE: String = "mdf_variant_override_key"
        const val MDF_USER_SET_VARIANT_OVERRIDE: String = "mdf_user_set_variant_override_key"
    }

    var isMDFDebugEnabled: Boolean by DebugBooleanDelegate(ENABLE_DEBUG_MDF, false)

    var mdfVariantOverride: String? by StringDelegate(
        MDF_VARIANT_OVERRIDE, null
    )

    var mdfUserSetVariantOverride: String? by StringDelegate(
        MDF_USER_SET_VARIANT_OVERRIDE, null
    )

    fun resetVariantOverride() {
        // Copies the stored variant override over the user-set one, discarding the user's choice.
        // When no override is stored, null is assigned.
        mdfUserSetVariantOverride = mdfVariantOverride
    }
}
