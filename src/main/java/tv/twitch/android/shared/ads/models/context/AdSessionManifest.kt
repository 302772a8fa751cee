package tv.twitch.android.shared.ads.models.context

import tv.twitch.android.models.AccessTokenResponse

/**
 * Each subclass carries the access token. Only live manifests can carry a video session id or
 * SureStream ads.
 */
sealed class AdSessionManifest {

    abstract val accessToken: AccessTokenResponse

    abstract val hasSureStreamAds: Boolean

    abstract val videoSessionId: String?

    /**
     * @property accessToken the access token linked to the ad context
     * @property videoSessionId the video session id of the manifest
     * @property hasSureStreamAds whether the live SureStream playlist has ads
     */
    data class LiveManifest(
        override val accessToken: AccessTokenResponse,
        override val videoSessionId: String,
        override val hasSureStreamAds: Boolean
    ): AdSessionManifest()

    /**
     * @property accessToken the access token linked to the ad context
     * @property hasSureStreamAds always false for vod manifests
     * @property videoSessionId always null for vod ads
     */
    data class VodManifest(
        override val accessToken: AccessTokenResponse
    ): AdSessionManifest() {
        // These are fixed getters, not constructor values, so equals and copy look only at
        // accessToken.
        override val hasSureStreamAds: Boolean
            get() = false
        override val videoSessionId: String?
            get() = null
    }
}
