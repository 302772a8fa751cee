/*
 * Wraps a loaded PlayerSdk. The token setters write into one AuthManager, and that same instance
 * is handed to every player that newPlayer builds. newPlayer takes a player feature for the
 * container's context and sets its audio and subtitle preferences. It then draws helpers from the
 * Providers, configures the sync engine and update-stream helper with the SDK config and proxy
 * URL, and wraps everything in WatchPartyPlayerImpl.
 */
package tv.twitch.android.shared.watchpartysdk

import android.content.Context
import android.view.ViewGroup
import com.amazon.video.sdk.PlayerSdk
import com.amazon.video.sdk.player.AdditionalPlayerConfigs
import com.amazon.video.sdk.player.FeatureConfigs
import com.amazon.video.sdk.player.PlayerConfig
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.TimedTextStreamMatcher
import javax.inject.Provider
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager
import tv.twitch.android.shared.watchpartysdk.playback.WatchPartyPlayer
import tv.twitch.android.shared.watchpartysdk.playback.WatchPartyPlayerImpl
import tv.twitch.android.shared.watchpartysdk.sync.PlayerSyncHelper
import tv.twitch.android.shared.watchpartysdk.sync.StreamLatencyProvider
import tv.twitch.android.shared.watchpartysdk.sync.UpdateStreamHelper
import tv.twitch.android.shared.watchpartysdk.sync.WatchPartySyncEngine
import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayer

/**
 * The loaded video SDK with the watch party's tokens. Each new player gets its own sync engine,
 * update-stream helper and sync helper, pointed at the given device proxy.
 */
class WatchPartySdkImpl(
    private val playerSdk: PlayerSdk,
    private val authManager: AuthManager,
    private val syncEngineFactory: Provider<WatchPartySyncEngine>,
    private val updateStreamHelperFactory: Provider<UpdateStreamHelper>,
    private val playerSyncHelperFactory: Provider<PlayerSyncHelper>,
    private val sdkConfig: SdkConfig
) : WatchPartySdk {

    override fun setAccessToken(accessToken: String) {
        // The viewer's access token is stored in the shared AuthManager, where the players built
        // here hold a reference.
        authManager.setAmazonAccessToken(accessToken)
    }

    override fun setPlaybackToken(playbackToken: String) {
        // The playback token is kept apart from the access token, in its own slot of the same
        // manager.
        authManager.setPrimeVideoPlaybackToken(playbackToken)
    }

    override fun newPlayer(
        titleId: String,
        syncId: String,
        audioTrackLocale: String,
        subtitleTrackLocale: String,
        deviceProxyUrl: String,
        container: ViewGroup,
        latencyProvider: StreamLatencyProvider,
    ): WatchPartyPlayer {
        // A fresh PlayerConfig is built for each player from the container's own context.
        val player = playerSdk.getPlayerFeature(playerConfig(container.context))
        // The locales are preferences: the SDK picks the first matching stream once the title loads.
        player.streamFeature.audioStreamPreferences = listOf(AudioStreamMatcher(audioTrackLocale))
        player.streamFeature.timedTextStreamPreferences = listOf(TimedTextStreamMatcher(subtitleTrackLocale))
        // Only the sync engine and the update-stream helper are configured here, each with the SDK
        // config and the device proxy URL.
        val syncEngine = syncEngineFactory.get().apply { configure(sdkConfig, deviceProxyUrl) }
        val updateStreamHelper = updateStreamHelperFactory.get().apply { configure(sdkConfig, deviceProxyUrl) }
        // The raw SDK player reaches WatchPartyPlayerImpl only wrapped in RothkoPlayer. The player
        // sync helper is passed as the Provider returns it, with no configure call.
        return WatchPartyPlayerImpl(
            containerView = container,
            titleId = titleId,
            watchPartySyncId = syncId,
            deviceProxyEndpointUrl = deviceProxyUrl,
            rothkoPlayer = RothkoPlayer(player),
            authManager = authManager,
            syncEngine = syncEngine,
            updateStreamHelper = updateStreamHelper,
            latencyProvider = latencyProvider,
            playerSyncHelper = playerSyncHelperFactory.get()
        )
    }

    /**
     * A new anonymous config is created per call. It has no feature configs, and its additional
     * configs use the default constructor.
     */
    private fun playerConfig(context: Context): PlayerConfig =
        object : PlayerConfig {
            override val context: Context = context
            override val features: FeatureConfigs? = null
            override val additionalConfigs: AdditionalPlayerConfigs = AdditionalPlayerConfigs()
        }
}
