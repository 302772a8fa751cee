package tv.twitch.android.core.latency.injection

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Debug builds only: holds each request back by the latency set for testing slow networks.
 */
class LatencyInterceptor private constructor() : Interceptor {

    @Volatile
    var latencyMillis: Long = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        val delay = latencyMillis
        if (delay > 0) {
            Thread.sleep(delay)
        }
        return chain.proceed(chain.request())
    }

    companion object {
        val instance = LatencyInterceptor()
    }
}
