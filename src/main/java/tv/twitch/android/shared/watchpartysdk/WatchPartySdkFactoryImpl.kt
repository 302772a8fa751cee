/*
 * Builds a WatchPartySdk asynchronously. The loader fetches the player SDK using the application
 * context, a token-backed auth context, and the route and device id from SdkConfig. The loaded SDK
 * is then wrapped together with the auth manager, the three helper providers and the full config.
 */
package tv.twitch.android.shared.watchpartysdk

import android.content.Context

import com.amazon.video.sdk.AuthContext

import io.reactivex.Single

import javax.inject.Provider

import tv.twitch.android.shared.watchpartysdk.auth.AuthManager
import tv.twitch.android.shared.watchpartysdk.sync.PlayerSyncHelper
import tv.twitch.android.shared.watchpartysdk.sync.UpdateStreamHelper
import tv.twitch.android.shared.watchpartysdk.sync.WatchPartySyncEngine
import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayerLoader
import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayerSdkConfigData

class WatchPartySdkFactoryImpl(
    private val authManager: AuthManager,
    private val rothkoPlayerLoader: RothkoPlayerLoader,
    private val syncEngineFactory: Provider<WatchPartySyncEngine>,
    private val updateStreamHelperFactory: Provider<UpdateStreamHelper>,
    private val playerSyncHelperFactory: Provider<PlayerSyncHelper>
) : WatchPartySdkFactory {
    override fun create(
        context: Context,
        sdkConfig: SdkConfig
    ): Single<WatchPartySdk> {
        // The loader call and the new TokenAuthContext are built only on subscription, so each
        // subscriber triggers its own getSdk call.
        return Single.defer {
            rothkoPlayerLoader.getSdk(
                RothkoPlayerSdkConfigData(
                    context = context.applicationContext,
                    authContext = authContext,
                    route = sdkConfig.route,
                    deviceId = sdkConfig.deviceId
                )
            ).map { playerSdk ->
                WatchPartySdkImpl(
                    playerSdk,
                    authManager,
                    syncEngineFactory,
                    updateStreamHelperFactory,
                    playerSyncHelperFactory,
                    sdkConfig
                )
            }
        }
    }

    /**
     * Equal for the one AuthManager of the process, so the configs of every watch party compare
     * equal. getHeaders reads the token on every call, so the current token is always sent.
     */
    private val authContext: AuthContext
        get() = TokenAuthContext(authManager)

    private data class TokenAuthContext(private val authManager: AuthManager) : AuthContext {
        override fun getHeaders(sessionContext: Map<String, String>): Map<String, String> {
            // With no token, the headers are empty and requests go out without Authorization.
            // Otherwise the header is "Bearer " followed by the token. The inner return exits
            // getHeaders directly.
            return authManager.amazonAccessToken?.let {
                return mapOf("Authorization" to "Bearer $it")
            } ?: emptyMap()
        }
    }
}
