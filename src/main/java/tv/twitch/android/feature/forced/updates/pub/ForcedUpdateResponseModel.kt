package tv.twitch.android.feature.forced.updates.pub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The forced updates setting: each upgrade names the version code that versions below it must
 * update to, for its rollout's share of users.
 */
@Keep
data class ForcedUpdateResponseModel(
    @SerializedName("upgrades")
    val upgrades: List<AppVersionUpgrade> = emptyList()
) {
    fun isVersionCodeAllowed(versionCode: Int): Boolean = upgrades.none { versionCode < it.appVersionCode }

    fun shouldPromptForUpgrade(currentVersionCode: Int): Boolean =
        upgrades.any { currentVersionCode < it.appVersionCode && it.isInPseudoBucket() }
}
