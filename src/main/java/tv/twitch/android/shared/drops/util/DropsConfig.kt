package tv.twitch.android.shared.drops.util

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil

/**
 * The flag is read from debugPrefs on every call, so toggling the preference takes effect without
 * recreating this object.
 */
class DropsConfig @Inject constructor(private val buildConfigUtil: BuildConfigUtil, @Named private val debugPrefs: SharedPreferences) {

    /**
     * Drops debugging is enabled only on debug config builds with the debug drops inventory
     * preference turned on.
     */
    fun isDebugEnabled() = buildConfigUtil.isDebugConfigEnabled() && debugPrefs.getBoolean("debugDropsInventory", false)

    companion object

}
