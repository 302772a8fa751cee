package tv.twitch.android.network.retrofit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the app's User-Agent on every request, once the app has set it.
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = UserAgentHolder.userAgent ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
    }
}
