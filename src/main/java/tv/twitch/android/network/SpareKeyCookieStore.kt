/*
 * Persists one cookie's value, domain and expiry as three separate preference entries and rebuilds
 * a cookie from them on read. setSpareKeyCookie overwrites all three entries; passing null writes
 * null strings and an expiry of -1. getSpareKeyCookie returns null once the stored expiry has
 * passed, and always names the rebuilt cookie spare_key whatever the stored cookie was called.
 */
package tv.twitch.android.network

import android.content.Context
import javax.inject.Inject
import okhttp3.Cookie
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.util.NullableUtils

class SpareKeyCookieStore @Inject constructor(context: Context) : SharedPreferencesFile(context, "sharedKeyCookieFile") {
    constructor() : this(ApplicationContext.instance.context)

    fun setSpareKeyCookie(cookie: Cookie?) {
        updateString("cookieValue", cookie?.value)
        updateString("cookieDomain", cookie?.domain)
        updateLong("cookieExpiration", cookie?.expiresAt ?: -1L)
    }

    fun getSpareKeyCookie(): Cookie? {
        val cookieExpiration = getLong("cookieExpiration", -1L)
        // The -1 default makes a missing or cleared expiry count as expired, since the current
        // time is always greater than -1.
        if (System.currentTimeMillis() > cookieExpiration) {
            return null
        }
        return NullableUtils.ifNotNull(
            getString("cookieValue"),
            getString("cookieDomain")
        ) { cookieValue, cookieDomain ->
            Cookie.Builder()
                .name("spare_key")
                .value(cookieValue)
                .domain(cookieDomain)
                .expiresAt(cookieExpiration)
                .build()
        }
    }
    companion object
}
