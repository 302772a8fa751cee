package tv.twitch.android.shared.ads.models.sdk

/** What a client side ad session starts from: an ad tag URL, a VAST response, or parsed VAST. */
sealed class AdSessionInitializer {
    class Url(val url: String, val countryCode: String?) : AdSessionInitializer()
    class VastXml(val vast: String) : AdSessionInitializer()
    class VastObject(val vast: VAST) : AdSessionInitializer()

    /** True for a blank ad tag URL or VAST response; parsed VAST is never blank. */
    fun isBlank(): Boolean = when (this) {
        is Url -> url.isBlank()
        is VastXml -> vast.isBlank()
        is VastObject -> false
    }
}
