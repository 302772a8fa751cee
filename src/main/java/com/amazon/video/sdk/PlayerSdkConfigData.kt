/*
 * Holds the settings for a player SDK config as an immutable data class implementing
 * PlayerSdkConfig. Only context, authContext, route and deviceId are required; every other setting
 * has a default, and most of those defaults are single instances from the companion object. Data
 * class equality compares all properties, so defaults shared through the companion keep configs
 * that rely on them equal.
 */
package com.amazon.video.sdk

import android.content.Context

import com.amazon.avod.content.urlvending.EPrivacyConsentData
import com.amazon.video.sdk.content.LocalContentManagerConfig
import com.amazon.video.sdk.content.LocalContentManagerConfigData
import com.amazon.video.sdk.download.DownloadFeatureConfig
import com.amazon.video.sdk.download.DownloadFeatureConfigData
import com.amazon.video.sdk.player.HdcpLevelProvider
import com.amazon.video.sdk.player.NoOpPlaybackEnvelopeValidator
import com.amazon.video.sdk.player.PlaybackEnvelopeValidator
import com.amazon.video.sdk.player.UnsupportedPlatformHdcpLevelProvider

data class PlayerSdkConfigData @JvmOverloads constructor(
    override val context: Context,
    override val authContext: AuthContext,
    override val route: String,
    override val deviceId: String,
    override val playbackEnvelopeValidator: PlaybackEnvelopeValidator = defaultPlaybackEnvelopeValidator,
    override val deviceTypeId: String = "A1MPSLFC7L5AFK",
    override val rendererDrmFlags: Int = 0,
    override val adConfigProvider: AdConfigProvider = defaultAdConfigProvider,
    override val ePrivacyConsentDataProvider: EPrivacyConsentDataProvider =
        defaultEPrivacyConsentDataProvider,
    override val localContentManagerConfig: LocalContentManagerConfig =
        LocalContentManagerConfigData.defaultConfig,
    override val downloadFeatureConfig: DownloadFeatureConfig =
        DownloadFeatureConfigData.defaultConfig,
    override val hdcpLevelProvider: HdcpLevelProvider =
        defaultHdcpLevelProvider
): PlayerSdkConfig {
    /**
     * The default providers compare by identity, so every config shares one of each: two configs
     * built with the defaults are equal.
     */
    private companion object {
        val defaultPlaybackEnvelopeValidator = NoOpPlaybackEnvelopeValidator()
        /**
         * Each call to getAdConfig reads AdConfigData.defaultConfig.
         */
        val defaultAdConfigProvider = object : AdConfigProvider {
            override fun getAdConfig(): AdConfig {
                return AdConfigData.defaultConfig
            }
        }
        /**
         * Each call returns the EMPTY constant; callers who need other consent data must pass
         * their own provider.
         */
        val defaultEPrivacyConsentDataProvider = object : EPrivacyConsentDataProvider {
            override fun getEPrivacyConsentData(): EPrivacyConsentData {
                return EPrivacyConsentData.EMPTY
            }
        }
        val defaultHdcpLevelProvider = UnsupportedPlatformHdcpLevelProvider()
    }
}
