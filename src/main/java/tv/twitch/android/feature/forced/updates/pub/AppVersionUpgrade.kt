/*
 * Holds a target app version code and rollout percentage parsed from JSON, and draws a fresh
 * random rollout bucket on each call.
 */
package tv.twitch.android.feature.forced.updates.pub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppVersionUpgrade(
    @SerializedName("app_version_code")
    val appVersionCode: Int,
    @SerializedName("rollout_perc")
    val rolloutPercentage: Long
) {
    fun isInPseudoBucket(): Boolean {
        val random = Math.random()
        val percentage = rolloutPercentage
        // Math.random is in [0, 1), so 25 passes about a quarter of calls, 0 never passes and 100
        // or more always passes.
        return random * 100 < percentage
    }
}
