/*
 * Supplies the watch-party SDK's HTTP setup: the device id and device type id, bound under the
 * companion's names, go into the interceptor the OkHttp client is built with, and the token
 * provider reads the shared AuthManager.
 */
package tv.twitch.android.shared.watchpartysdk.di

import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient
import tv.twitch.android.network.AccessTokenProvider
import tv.twitch.android.network.OkHttpClientFactory
import tv.twitch.android.shared.watchpartysdk.api.WatchPartyNetworkInterceptorFactory
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager
import tv.twitch.android.util.UniqueDeviceIdentifier

/**
 * The watch-party SDK's device identity, token and HTTP client, for the screen that hosts a watch
 * party.
 */
@Module
class WatchPartySdkModule {
    /**
     * Needs the hosting FragmentActivity, so this only resolves in a graph that binds one.
     */
    @Provides
    @Named(DEVICE_ID)
    internal fun provideDeviceId(activity: FragmentActivity, uniqueDeviceIdentifier: UniqueDeviceIdentifier): String =
        uniqueDeviceIdentifier.getUniqueID(activity)

    @Provides
    @Named(DEVICE_TYPE_ID)
    internal fun provideDeviceTypeId(): String = ANDROID_DEVICE_TYPE_ID

    /**
     * Reads the token on each call, so one set after injection still reaches requests; it is null
     * until set.
     */
    @Provides
    internal fun provideAccessTokenProvider(authManager: AuthManager): AccessTokenProvider =
        AccessTokenProvider { authManager.amazonAccessToken }

    @Provides
    internal fun provideOkHttpClient(
        okHttpClientFactory: OkHttpClientFactory,
        watchPartyNetworkInterceptorFactory: WatchPartyNetworkInterceptorFactory,
        @Named(DEVICE_ID) deviceId: String,
        @Named(DEVICE_TYPE_ID) deviceTypeId: String
    ): OkHttpClient =
        okHttpClientFactory.buildWatchPartySdkClient(watchPartyNetworkInterceptorFactory.create(deviceId, deviceTypeId))

    companion object {
        // Qualifier names; the provider and each injection site must use the same constant.
        const val DEVICE_ID = "WatchPartyDeviceId"
        const val DEVICE_TYPE_ID = "WatchPartyDeviceTypeId"

        /** The video SDK's own default device type. */
        private const val ANDROID_DEVICE_TYPE_ID = "A1MPSLFC7L5AFK"
    }
}
