/*
 * Returns manifest properties with targeting parameters applied, and exposes device type, make,
 * model, OS and OS version as strings.
 */
package tv.twitch.android.provider.experiments.helpers

import tv.twitch.android.models.player.ManifestProperties

interface TargetingParamsProvider {
    fun applyTargetingParameters(manifestProperties: ManifestProperties): ManifestProperties

    val deviceType: String

    val make: String

    val model: String

    val os: String

    val osVersion: String
}
