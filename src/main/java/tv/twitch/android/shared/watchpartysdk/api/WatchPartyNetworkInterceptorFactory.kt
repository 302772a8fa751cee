package tv.twitch.android.shared.watchpartysdk.api

import javax.inject.Inject
import okhttp3.Interceptor
import tv.twitch.android.network.AccessTokenProvider

/**
 * The interceptors of the watch-party SDK's HTTP client: every request names the device and, once
 * the viewer's Amazon token is known, carries it.
 */
class WatchPartyNetworkInterceptorFactory @Inject constructor(
    private val accessTokenProvider: AccessTokenProvider
) {
    fun create(deviceId: String, deviceTypeId: String): List<Interceptor> =
        listOf(
            Interceptor { chain ->
                val builder = chain.request().newBuilder()
                    .header(DEVICE_ID, deviceId)
                    .header(DEVICE_TYPE_ID, deviceTypeId)
                accessTokenProvider.getAccessToken()?.let { builder.header(X_AMZ_ACCESS_TOKEN, it) }
                chain.proceed(builder.build())
            }
        )

    private companion object {
        const val X_AMZ_ACCESS_TOKEN = "x-amz-access-token"
        const val DEVICE_ID = "x-device-id"
        const val DEVICE_TYPE_ID = "x-device-type-id"
    }
}
