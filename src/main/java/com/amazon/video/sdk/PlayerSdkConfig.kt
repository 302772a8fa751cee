package com.amazon.video.sdk

import android.content.Context

import com.amazon.avod.content.urlvending.EPrivacyConsentData

import com.amazon.video.sdk.content.LocalContentManagerConfig
import com.amazon.video.sdk.download.DownloadFeatureConfig
import com.amazon.video.sdk.player.HdcpLevelProvider
import com.amazon.video.sdk.player.PlaybackEnvelopeValidator

/** Configuration for initialization of the PlayerSdk */
interface PlayerSdkConfig {
    val context: Context
    val deviceId: String
    // Optional usage experience route code or null if the device supports a single experience
    // as expected by PCS.
    val route: String?
    val authContext: AuthContext

    // Flags for the media codec renderer.
    companion object {
        /**
         * Value returned by rendererDrmFlags when not overridden; 0 sets no flag bits.
         */
        const val RENDERER_DRM_FLAG_DEFAULTS = 0

        /** flag for widevine DRM type support. */
        const val RENDERER_DRM_FLAG_WIDEVINE = 1

        /** flag for PlayReady DRM type support. */
        const val RENDERER_DRM_FLAG_PLAYREADY = 2

        /**
         * Per the rendererDrmFlags contract, implementations return one of these constants rather
         * than a combination.
         */
        const val RENDERER_DRM_FLAG_MEDIA_CODEC_MEDIA_DRM = 16

        /**
         * 22 = 16 + 4 + 2, so it contains the bits of PLAYREADY and MEDIA_CODEC_MEDIA_DRM. A
         * bitwise test for either of those also matches this value; compare with equality to tell
         * them apart.
         */
        const val RENDERER_DRM_FLAG_MEDIA_CODEC_SOFTWARE_PLAYREADY = 22

        /** Default public third party Android device type. */
        const val THIRD_PARTY_ANDROID_DEVICE_TYPE = "A1MPSLFC7L5AFK"
    }

    /** Indicates the device's Type ID */
    val deviceTypeId: String?
        get() = null

    /** Optional. A provider used to get the user's eprivacy consent data */
    val ePrivacyConsentDataProvider: EPrivacyConsentDataProvider
        get() = EPrivacyConsentDataProvider { EPrivacyConsentData.EMPTY }

    /** Optional. Config for downloading feature */
    val downloadFeatureConfig: DownloadFeatureConfig
        get() = DownloadFeatureConfig.NoDownloadFeature

    /**
     * Optional. If the content is already available on the device or the content is streamed
     * from a local source on the user's network, providing a manager will allow local access to
     * the content.
     */
    val localContentManagerConfig: LocalContentManagerConfig
        get() = LocalContentManagerConfig.NoLocalContentManagerConfig

    /**
     * Optional. Device provided validator for the PlaybackEnvelope, used to check that the
     * PlaybackEnvelope has not been altered by the PlaybackEnvelopeProvider implementation.
     */
    val playbackEnvelopeValidator: PlaybackEnvelopeValidator?
        get() = null

    /** Optional. Provider to give SDK the Advertisement ID for an ad. */
    val adConfigProvider: AdConfigProvider?
        get() = null

    /**
     * Flags that configure the DRM support of the media codec renderer.
     * @return One of the RENDERER_DRM_FLAG_* constants
     */
    val rendererDrmFlags: Int
        get() = RENDERER_DRM_FLAG_DEFAULTS

    /** Optional. Provides the HDCP level used for HD rendering. */
    val hdcpLevelProvider: HdcpLevelProvider?
        get() = null
}
