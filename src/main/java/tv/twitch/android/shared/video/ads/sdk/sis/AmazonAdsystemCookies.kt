/*
 * Keeps one "ad-id" cookie for ".amazon-adsystem.com" in the process-wide default java.net
 * CookieStore. getCookieStore installs a CookieManager as the default handler when none exists,
 * and each lookup scans that store again. saveAdIdCookieToStore ignores empty values. If a
 * matching cookie exists it updates its value in place, and otherwise it adds a new cookie under
 * an s.amazon-adsystem.com URI. Because the store is global, cookies saved here reach every user
 * of the default CookieHandler.
 */
package tv.twitch.android.shared.video.ads.sdk.sis

import android.util.Log
import com.amazon.ads.video.R
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.video.ads.sdk.utils.StringUtils

// Manages the Amazon Ads System ad-id cookie in the default CookieStore.
class AmazonAdsystemCookies @Inject constructor() : AdsCookieManager {

    companion object {
        /**
         * Prefix for warnings written to the Android log.
         */
        private val LOG_TAG = "AVAP/" + AmazonAdsystemCookies::class.java.simpleName
    }

    /**
     * Returns the CookieStore of the default [CookieHandler], installing a
     * [CookieManager] as default if none is set.
     *
     * @return [CookieStore]
     */
    @Synchronized
    fun getCookieStore(): CookieStore? {
        // The default handler is shared by the whole process, so installing one here also affects
        // HttpURLConnection cookie handling elsewhere; @Synchronized stops two threads from both
        // installing a manager.
        var cookieHandler = CookieHandler.getDefault()
        if (null == cookieHandler) {
            cookieHandler = CookieManager()
            CookieHandler.setDefault(cookieHandler)
        }
        var cookieStore: CookieStore? = null
        try {
            // Only a CookieManager exposes a CookieStore; for any other handler type the method
            // returns null and callers skip the store.
            if (cookieHandler is CookieManager) {
                cookieStore = cookieHandler.cookieStore
            } else {
                val instanceClassName = cookieHandler.javaClass.name
                val errorMessage =
                    ("Unexpected instance of CookieHandler. Expected CookieManager, but found: "
                            + instanceClassName)
            }
        } catch (throwable: Throwable) {
            // Failures are reported as non-fatal and the method still returns, leaving the store
            // null.
            CrashReporterUtil.logNonFatalException(
                throwable,
                R.string.amazon_adsystem_cookies_cookie_store_throwable
            )
        }
        return cookieStore
    }

    /**
     * Returns the ad-id cookie, if one is found in the CookieStore.
     *
     * @return [HttpCookie]
     */
    private fun getAdIdCookie(): HttpCookie? {
        // Each read of this property rescans the store and builds a new list.
        val adIdCookiesByName = adIdCookiesByName
        return if (adIdCookiesByName.isEmpty()) {
            null
        } else {
            val numCookies = adIdCookiesByName.size
            // Duplicates are passed to logCookie one by one, and the first in the store's list
            // order is used; for example, with two matches the value of the first one wins.
            if (1 < numCookies) {
                for (httpCookie in adIdCookiesByName) {
                    logCookie(httpCookie)
                }
            }
            adIdCookiesByName[0]
        }
    }

    /**
     * Empty when there is no store, when the store has no cookies, or when nothing matches both
     * name and domain.
     */
    private val adIdCookiesByName: List<HttpCookie>
        /**
         * Returns all cookies named "ad-id" in the CookieStore
         *
         * @return [HttpCookie]
         */
        get() {
            val adIdCookiesByName: MutableList<HttpCookie> = ArrayList()
            val cookieStore = getCookieStore()
            if (null != cookieStore) {
                val allCookies = cookieStore.cookies
                if (null != allCookies && 0 < allCookies.size) {
                    for (httpCookie in allCookies) {
                        // The domain compare is an exact string match, so a cookie stored with
                        // domain "amazon-adsystem.com" (no leading dot) is not found.
                        if (null != httpCookie && "ad-id" == httpCookie.name && ".amazon-adsystem.com" == httpCookie.domain) {
                            adIdCookiesByName.add(httpCookie)
                        }
                    }
                }
            }
            return adIdCookiesByName
        }

    private fun logCookie(httpCookie: HttpCookie?) {
        if (null == httpCookie) {
            return
        }
        val key = httpCookie.name
        val value = httpCookie.value
        val domain = httpCookie.domain
        val maxAge = httpCookie.maxAge
        val comment = httpCookie.comment
        val commentURL = httpCookie.commentURL
        val path = httpCookie.path
        val discard = httpCookie.discard
        val isSecure = httpCookie.secure
        val portList = httpCookie.portlist
        val version = httpCookie.version
        val builder = StringBuilder()
        val logMessage =
            builder.append("Cookie: ").append(key).append("=").append(value).append(" Domain: ")
                .append(domain).append(" MaxAge: ").append(maxAge).append(" Comment: ")
                .append(comment).append(" CommentURL: ").append(commentURL).append(" Path: ")
                .append(path).append(" Discard: ").append(discard).append(" Secure: ")
                .append(isSecure).append(" PortList: ").append(portList).append(" Version: ")
                .append(version).toString()
    }

    /**
     * Persists the Amazon Ad Id cookie to the CookieStore
     *
     * @param adId [String]
     */
    override fun saveAdIdCookieToStore(adId: String?) {
        // Null or empty ids are ignored and any existing cookie is left unchanged.
        if (StringUtils.isEmpty(adId)) {
            Log.w(LOG_TAG, "Attempted to save NULL or empty cookie value. Ignored.")
            return
        }
        val existingCookie = getAdIdCookie()
        if (null != existingCookie) {
            // Only the value is set, and only when it differs; the existing cookie's max age and
            // path stay as they were.
            if (null == existingCookie.value || existingCookie.value != adId) {
                existingCookie.value = adId
            }
        } else {
            // A new cookie uses path "/", version 0 and a max age of 15552000 seconds (180 days);
            // the leading dot on the domain lets it match subdomains.
            val httpCookie = HttpCookie("ad-id", adId)
            httpCookie.domain = ".amazon-adsystem.com"
            httpCookie.path = "/"
            httpCookie.maxAge = 15552000L
            httpCookie.version = 0
            // If no store is available the cookie is not saved anywhere.
            val cookieStore = getCookieStore()
            try {
                if (null != cookieStore) {
                    cookieStore.add(
                        URI(
                            "https",
                            "s.amazon-adsystem.com",
                            null,
                            null,
                            null
                        ), httpCookie
                    )
                }
            } catch (e: URISyntaxException) {
            }
        }
    }

}
