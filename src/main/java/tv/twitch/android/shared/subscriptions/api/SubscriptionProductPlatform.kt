/*
 * Gives the product platform name for subscriptions: AMAZON on an Amazon device, ANDROID
 * otherwise.
 */
package tv.twitch.android.shared.subscriptions.api

import javax.inject.Inject
import tv.twitch.android.app.core.Device

class SubscriptionProductPlatform @Inject constructor(
    private val device: Device
) {
    /**
     * Computed on every read from the device check.
     */
    val platform: String
        get() = if (device.isAmazonDevice) "AMAZON" else "ANDROID"

    companion object
}
