package tv.twitch.android.shared.video.ads.sdk.sis

import javax.inject.Inject
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

// Implementation of AdsCookieManager that also implements CookieJar so the ad-id cookie
// stored in SisPreferences is sent with OkHttpClient requests
class AdsCookieJar @Inject constructor(
    private val sisPreferences: SisPreferences
) : AdsCookieManager, CookieJar {

    companion object {

    }

    // OkHttpClient will call this before making a request. Cookies returned here will be set for the request. This will only return
    // the Ad Id cookie built from the ad id stored in SisPreferences
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // Only a null stored id means no cookie. An empty id still produces one.
        val storedAdIdCookie = sisPreferences.adId
        return if (storedAdIdCookie != null) {
            val adIdCookie = createAdIdCookie(storedAdIdCookie)
            listOf(adIdCookie)
        } else {
            emptyList()
        }
    }

    // OkHttpClient will call this after making a request. Cookies from the response are ignored
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {

    }

    // No-op; the ad id cookie is built from SisPreferences on each request
    override fun saveAdIdCookieToStore(adId: String?) {
    }

    /**
     * The cookie is rebuilt on every request. domain() makes it a domain cookie rather than a
     * host-only one. No path is set, so the builder's default of "/" applies.
     */
    private fun createAdIdCookie(adId: String): Cookie {
        return Cookie.Builder()
            .name("ad-id")
            .value(adId)
            .domain("amazon-adsystem.com")
            .expiresAt(System.currentTimeMillis() + 15552000L * 1000L)
            .build()
    }
}
