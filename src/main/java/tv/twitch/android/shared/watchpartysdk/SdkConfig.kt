package tv.twitch.android.shared.watchpartysdk

/**
 * SDK configuration data
 */
data class SdkConfig(val route: String, val deviceTypeId: String, val deviceId: String)
