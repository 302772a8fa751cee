package tv.twitch.android.shared.ads.models.sdk

/** What a client side ad session starts from: an ad tag URL, a VAST response, or parsed VAST. */
sealed class AdSessionInitializer {
    class Url(val url: String, val countryCode: String?) : AdSessionInitializer()
    class VastXml(val vast: String) : AdSessionInitializer()
    class VastObject(val vast: VAST) : AdSessionInitializer()
}
