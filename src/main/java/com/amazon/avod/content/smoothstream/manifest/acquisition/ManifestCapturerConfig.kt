package com.amazon.avod.content.smoothstream.manifest.acquisition

import com.amazon.avod.media.framework.config.MediaConfigBase

/**
 * Settings of manifest capture: whether ad manifests of server inserted ads are captured and
 * uploaded, and whether, and from which error severity (1 is the most severe), a content manifest
 * is uploaded when playback fails.
 */
object ManifestCapturerConfig : MediaConfigBase() {
    private val shouldEnableAdManifestCapturerConfig =
        newBooleanConfigValue("manifestCapturer_shouldEnableAdManifestCapturer", false)
    private val shouldCaptureSSAIManifestsConfig =
        newBooleanConfigValue("manifestCapturer_shouldCaptureSSAIManifests", false)
    private val isUploadManifestsWhenFatalEnabledConfig =
        newBooleanConfigValue("manifestCapturer_isUploadManifestsWhenFatalEnabled", false)
    private val errorSeverityLevelToUploadManifestConfig =
        newIntConfigValue("manifestCapturer_errorSeverityLevelToUploadManifest", 1)

    fun shouldEnableAdManifestCapturer(): Boolean = shouldEnableAdManifestCapturerConfig.value

    fun shouldCaptureSSAIManifests(): Boolean = shouldCaptureSSAIManifestsConfig.value

    fun isUploadManifestsWhenFatalEnabled(): Boolean = isUploadManifestsWhenFatalEnabledConfig.value

    fun getErrorSeverityLevelToUploadManifest(): Int = errorSeverityLevelToUploadManifestConfig.value
}
