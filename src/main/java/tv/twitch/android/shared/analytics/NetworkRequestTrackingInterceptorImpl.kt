/*
 * Measures each HTTP call that passes through the OkHttp chain and reports it as one analytics
 * event, sent after the response arrives or after the call fails. Factory builds the interceptor
 * from the feature flag, the crash-logging switch and the shared AnalyticsTracker. intercept reads
 * the flag again on every request, so turning the flag off stops tracking without rebuilding the
 * client.
 */
package tv.twitch.android.shared.analytics

import android.os.SystemClock
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.network.retrofit.NetworkRequestTrackingInterceptor
import tv.twitch.android.util.LazyBoolean

/**
 * Sends a "mobile_network_request" event for each request while visageTrackingFeature is true:
 * its URL (without query), path, status and duration, or the error that ended it. A failed
 * request is also logged to the crash reporter when shouldLogToCrashlytics is set.
 */
class NetworkRequestTrackingInterceptorImpl(
    private val visageTrackingFeature: LazyBoolean,
    private val shouldLogToCrashlytics: Boolean,
    private val analyticsTracker: AnalyticsTracker
) : NetworkRequestTrackingInterceptor() {

    class Factory(private val analyticsTracker: AnalyticsTracker) : NetworkRequestTrackingInterceptor.IFactory {
        override fun createNetworkRequestTrackingInterceptor(
            lazyBaseUrl: LazyBoolean,
            trackDetailedNetworkRequestMetrics: Boolean
        ): NetworkRequestTrackingInterceptor =
            NetworkRequestTrackingInterceptorImpl(lazyBaseUrl, trackDetailedNetworkRequestMetrics, analyticsTracker)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // With the flag off, the request goes on untouched: it is not timed and no event is sent.
        if (!visageTrackingFeature.isTrue()) {
            return chain.proceed(request)
        }
        // request_url joins the scheme, host and encoded path, so the port and the query are left
        // out.
        val properties = mutableMapOf<String, Any?>(
            "request_url" to "${request.url.scheme}://${request.url.host}${request.url.encodedPath}",
            "api_name" to request.url.encodedPath,
            "http_method" to request.method
        )
        // Elapsed realtime does not jump with wall-clock changes, so a clock change during the
        // call does not skew the duration.
        val startMs = SystemClock.elapsedRealtime()
        try {
            val response = chain.proceed(request)
            properties["status_code"] = response.code
            properties["duration_ms"] = SystemClock.elapsedRealtime() - startMs
            analyticsTracker.trackEvent(EVENT_NAME, properties)
            return response
        } catch (e: IOException) {
            properties["duration_ms"] = SystemClock.elapsedRealtime() - startMs
            properties["error"] = e.javaClass.simpleName
            analyticsTracker.trackEvent(EVENT_NAME, properties)
            if (shouldLogToCrashlytics) {
                CrashReporter.logException(e)
            }
            // Rethrown so the caller still gets the original failure.
            throw e
        }
    }

    private companion object {
        const val EVENT_NAME = "mobile_network_request"
    }
}
