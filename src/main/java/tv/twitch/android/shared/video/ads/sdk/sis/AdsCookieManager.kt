package tv.twitch.android.shared.video.ads.sdk.sis

/**
 * Keeps the ad id as the cookie that the ad requests send.
 */
interface AdsCookieManager {
    fun saveAdIdCookieToStore(adId: String?)
}
