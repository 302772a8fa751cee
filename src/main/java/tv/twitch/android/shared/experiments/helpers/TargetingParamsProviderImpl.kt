/*
 * Supplies fixed device details: a device type code, manufacturer, model, OS name and OS version.
 * It stamps four of these onto player manifest properties. The device values are read from
 * DeviceUtil once, when the instance is initialized.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.models.player.ManifestProperties
import tv.twitch.android.provider.experiments.helpers.TargetingParamsProvider
import tv.twitch.android.util.DeviceUtil

class TargetingParamsProviderImpl @Inject constructor() : TargetingParamsProvider {

    /**
     * Returns a new object through the data-class copy, so the argument is unchanged and all other
     * fields keep their values. osVersion is not among the copied fields.
     */
    override fun applyTargetingParameters(manifestProperties: ManifestProperties): ManifestProperties =
        manifestProperties.copy(
            deviceType = deviceType,
            make = make,
            model = model,
            os = os
        )

    companion object {
        private const val OS_TYPE = "1"
        private const val OS = "Android"
    }

    override val deviceType = OS_TYPE
    override val make = DeviceUtil.getManufacturer()
    override val model = DeviceUtil.getModel()
    override val os = OS
    override val osVersion = DeviceUtil.getOsVersion()
}
