package com.amazon.video.sdk

import amazon.android.config.ConfigRegistry
import com.amazon.avod.core.Framework
import com.amazon.avod.identity.IdentityShim
import com.amazon.avod.identity.User
import com.amazon.avod.media.MediaSystem
import com.amazon.avod.media.ads.AdvertisingIdCollector
import com.amazon.avod.media.ads.NoopAdvertisingIdCollector
import com.amazon.avod.media.framework.MediaSystemSharedDependencies
import com.amazon.avod.playback.capability.DeviceIdentity
import com.amazon.video.sdk.player.NoOpPlaybackEnvelopeValidator
import com.amazon.video.sdk.player.UnsupportedPlatformHdcpLevelProvider
import com.google.common.collect.ImmutableSet

/**
 * Hands the SDK's configuration to the media framework once, before any feature is built: the
 * config registry and Framework get the application context, and the framework's shared dependencies get the
 * device's identity, the HDCP level and the playback envelope check; then the media system builds its graph, with
 * the host's advertising settings.
 */
internal object PlayerApplicationInitializer {
    // The name the player reports itself by to the playback services.
    private const val PLAYER_NAME = "PlayerSdk"

    // PlayerLoaderState runs this once, through the one PlayerSdkImpl it builds.
    fun init(sdkConfig: PlayerSdkConfig, version: String) {
        val context = sdkConfig.context.applicationContext ?: sdkConfig.context
        ConfigRegistry.getInstance().initialize(context)
        Framework.setApplicationContext(context)
        MediaSystemSharedDependencies.getInstance().initialize(
            SdkDeviceIdentity(
                sdkConfig.deviceId,
                sdkConfig.deviceTypeId ?: PlayerSdkConfig.THIRD_PARTY_ANDROID_DEVICE_TYPE,
                context.packageName,
                version
            ),
            SdkIdentityShim,
            sdkConfig.hdcpLevelProvider ?: UnsupportedPlatformHdcpLevelProvider(),
            sdkConfig.playbackEnvelopeValidator ?: NoOpPlaybackEnvelopeValidator(),
            true
        )
        val adConfigProvider = sdkConfig.adConfigProvider
        val advertisingIdCollector = if (adConfigProvider == null) {
            NoopAdvertisingIdCollector()
        } else {
            AdvertisingIdCollector { _, _ ->
                val adConfig = adConfigProvider.getAdConfig()
                AdvertisingIdCollector.AdvertisingInfo(adConfig.advertisingId, adConfig.optOut)
            }
        }
        MediaSystem.getInstance().initialize(advertisingIdCollector, PLAYER_NAME, version)
    }

    /** The device as the SDK's host names it; the app version is the SDK's own. */
    private class SdkDeviceIdentity(
        private val deviceId: String,
        private val deviceTypeId: String,
        private val appPackageName: String,
        private val appVersionName: String
    ) : DeviceIdentity {
        // Everything is known when the SDK is initialized.
        override fun waitOnInitialized() {}

        override fun getDeviceId(): String = deviceId

        override fun getDeviceTypeId(): String = deviceTypeId

        override fun getAppPackageName(): String = appPackageName

        override fun getAppVersionName(): String = appVersionName

        // The leading number of the version, 0 when it has none ("unknown").
        override fun getAppMajorVersion(): Int =
            appVersionName.takeWhile { it.isDigit() }.toIntOrNull() ?: 0

        override fun isThirdParty(): Boolean = deviceTypeId == PlayerSdkConfig.THIRD_PARTY_ANDROID_DEVICE_TYPE
    }

    /** The SDK signs requests through its host's AuthContext and keeps no accounts of its own. */
    private object SdkIdentityShim : IdentityShim {
        override fun getAllRegisteredUsers(): ImmutableSet<User> = ImmutableSet.of()

        override fun isChild(): Boolean = false
    }
}
