/*
 * Acts as a cookie jar that merges two stores: the stored spare_key cookie is attached to every
 * request whatever its URL, and ads jar cookies that match the URL follow it.
 */
package tv.twitch.android.network.retrofit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

import tv.twitch.android.network.SpareKeyCookieStore

@Singleton
class CookieInterceptor @Inject constructor(
    private val spareKeyCookieStore: SpareKeyCookieStore,
    @Named("adsCookieJar") private val adsCookieJar: CookieJar
) : CookieJar {
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val cookies = emptyList<Cookie>().toMutableList()
        spareKeyCookieStore.getSpareKeyCookie()?.let {
            cookies.add(it)
        }

        cookies.addAll(adsCookieJar.loadForRequest(url).filter { it.matches(url) })

        return cookies
    }

    /**
     * Only the first cookie named spare_key is stored separately; the ads jar still receives the
     * whole list, including that cookie.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.firstOrNull { it.name == "spare_key" }?.let {
            spareKeyCookieStore.setSpareKeyCookie(it)
        }

        adsCookieJar.saveFromResponse(url, cookies)
    }
}
