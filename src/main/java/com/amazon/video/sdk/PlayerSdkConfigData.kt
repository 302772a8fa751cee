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
    override val playbackEnvelopeValidator: PlaybackEnvelopeValidator = NoOpPlaybackEnvelopeValidator(),
    override val deviceTypeId: String = "A1MPSLFC7L5AFK",
    override val rendererDrmFlags: Int = 0,
    override val adConfigProvider: AdConfigProvider = object : AdConfigProvider {
        /**
         * Each config gets its own anonymous provider, which compares by identity, so two configs
         * built with this default are never equal.
         */
        override fun getAdConfig(): AdConfig {
            return AdConfigData.defaultConfig
        }
    },
    override val ePrivacyConsentDataProvider: EPrivacyConsentDataProvider =
        object : EPrivacyConsentDataProvider {
            // Same identity equality as the ad provider default.
            override fun getEPrivacyConsentData(): EPrivacyConsentData {
                return EPrivacyConsentData.EMPTY
            }
        },
    override val localContentManagerConfig: LocalContentManagerConfig =
        LocalContentManagerConfigData.defaultConfig,
    override val downloadFeatureConfig: DownloadFeatureConfig =
        DownloadFeatureConfigData.defaultConfig,
    override val hdcpLevelProvider: HdcpLevelProvider =
        UnsupportedPlatformHdcpLevelProvider()
): PlayerSdkConfig
