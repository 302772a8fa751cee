/*
 * Pairs an extension's raw property map with its installation status, answering whether it is
 * active, released, where it anchors and what abilities it has.
 */
package tv.twitch.android.models.extensions

import androidx.annotation.Keep

@Keep
data class InstalledExtensionModel(val extension : Map<String, Any>, private val installationStatus: InstallationStatus) {
  @Keep
  data class InstallationStatus(val extensionId: String,
                                val activationConfig: ActivationConfig,
                                val activationState: String,
                                val canActivate: Boolean,
                                val abilities: Map<String, Any>)

  fun isActive(): Boolean {
    /**
     * Exact, case-sensitive match on "active"; any other state string counts as inactive.
     */
    return installationStatus.activationState == ACTIVE
  }

  fun getAnchor(): String {
    return installationStatus.activationConfig.anchor
  }

  fun isReleased(): Boolean {
    // Compares the value under "state" with "Released"; a missing key gives null, so false.
    return extension[STATE] == RELEASED
  }

  fun getAbilities(): Map<String, Any> {
    return installationStatus.abilities
  }

  @Keep
  data class ActivationConfig(val slot: String, val anchor: String)

  companion object {
    const val STATE = "state"
    const val RELEASED = "Released"
    const val ACTIVE = "active"
  }
}
