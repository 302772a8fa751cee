package tv.twitch.android.shared.watchpartysdk.wrapper

import android.content.Context
import com.amazon.video.sdk.AuthContext
import com.amazon.video.sdk.PlayerSdkConfig
import com.amazon.video.sdk.PlayerSdkConfigData

/**
 * What the watch party sets of the video SDK's config; the rest keeps the SDK's defaults.
 */
data class RothkoPlayerSdkConfigData(
    val context: Context,
    val authContext: AuthContext,
    val route: String,
    val deviceId: String
) {
    fun toPlayerSdkConfig(): PlayerSdkConfig =
        PlayerSdkConfigData(context = context, authContext = authContext, route = route, deviceId = deviceId)
}
