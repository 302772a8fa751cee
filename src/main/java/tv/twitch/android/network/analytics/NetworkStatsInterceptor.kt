/*
 * Records per-request HTTP traffic statistics as an OkHttp interceptor and publishes each record
 * on NetworkStatsEventBus. Each call gets an id from a shared counter and fills a
 * HttpTrafficStats.Builder with URL, method, status, timings, header and body sizes, and cache
 * status. For GraphQL URLs it also captures the request body and operation name. Failed calls are
 * still published before the IOException is rethrown. When a debug preference is set in a debug
 * build, Accept-Encoding is removed so response bodies can be read as text.
 */
package tv.twitch.android.network.analytics

import android.content.Context
import android.content.SharedPreferences
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.buffer
import okio.sink
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.network.R
import tv.twitch.android.network.graphql.GqlUtil
import tv.twitch.android.network.graphql.TwitchApolloClient
import tv.twitch.android.preferences.SharedPrefsUtil

/**
 * Interceptor to gather Http Traffic Stats
 */
class NetworkStatsInterceptor constructor(context: Context, private val debugPreferences: SharedPreferences = SharedPrefsUtil.getDebugPrefs(context)) :
    Interceptor {
    /**
     * Shared across all concurrent calls through this interceptor; ids start at 0 and rise by one
     * per request.
     */
    private val requestId = AtomicInteger(0)

    companion object {
        // Upper bound on bytes copied when peeking a response body, so larger bodies are recorded
        // truncated.
        const val MAX_RESPONSE_SIZE = 500000L
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Both the debug build config and the stored debug flag must be on; either one off leaves
        // the request untouched.
        val isInspectingBodies =
            BuildConfigUtil.isDebugConfigEnabled() && debugPreferences.getBoolean("is_inspecting_bodies_debug_key", false)
        if (isInspectingBodies) {
            // if we are inspecting bodies, we need to disable gzip so we can read the content of the responses, this is used for debugging purposes.
            request = Request.Builder()
                .url(request.url)
                .headers(request.headers)
                .method(request.method, request.body)
                .cacheControl(request.cacheControl)
                .removeHeader("Accept-Encoding")
                .tag(request.tag())
                .build()
        }

        val trafficStatsBuilder = HttpTrafficStats.Builder(
            requestId.getAndIncrement(),
            request.url,
            request.method,
            System.currentTimeMillis()
        )
        // Only a tag of type RequestTag is kept; any other tag, or none, records null.
        trafficStatsBuilder.setRequestTag(request.tag() as? RequestTag)

        // On failure the partial stats (error text, failure time, GraphQL body) are still
        // published, so failed requests also reach the bus.
        val result = try {
            chain.proceed(request)
        } catch (e: IOException) {
            logError(trafficStatsBuilder, e, request)
            NetworkStatsEventBus.onNetworkStats(trafficStatsBuilder.build())
            throw e
        }

        logSuccess(trafficStatsBuilder, result, request)
        // Must run after logSuccess, because it checks the body length that logSuccess sets.
        maybeReadResponseBodyLength(trafficStatsBuilder, request, result)

        NetworkStatsEventBus.onNetworkStats(trafficStatsBuilder.build())

        return result
    }

    private fun maybeReadResponseBodyLength(
        trafficStatsBuilder: HttpTrafficStats.Builder,
        request: Request,
        response: Response
    ) {
        if (TwitchApolloClient.isValidGraphQlUrl(request.url.toString())) {
            val responseBodyLength = trafficStatsBuilder.getResponseBodyLength()
            // A length of -1 is OkHttp's unknown-length value, for example a chunked response. It
            // is replaced with the peeked byte count, capped at MAX_RESPONSE_SIZE, so an
            // 800000-byte chunked body is reported as 500000.
            if (responseBodyLength != null && responseBodyLength == -1L) {
                try {
                    if (response.body != null) {
                        // peekBody leaves the original response intact for a real consumer
                        trafficStatsBuilder.setResponseBodyLength(
                            response.peekBody(MAX_RESPONSE_SIZE).contentLength()
                        )
                    }
                } catch (error: Exception) {
                    // this is safe to ignore - it is just extra debugging data
                }
            }
        }
    }

    private fun logError(
        trafficStatsBuilder: HttpTrafficStats.Builder,
        throwable: IOException,
        request: Request
    ) {
        // No status or header data is set on this path; only the failure time and the exception
        // text are recorded.
        trafficStatsBuilder.setResponseTimeStamp(System.currentTimeMillis())
        trafficStatsBuilder.setError(throwable.toString())
        request.body?.let {
            maybeLogGraphQL(trafficStatsBuilder, request.url.toString(), it)
        }
    }

    private fun logSuccess(
        trafficStatsBuilder: HttpTrafficStats.Builder,
        result: Response,
        request: Request
    ) {
        trafficStatsBuilder.setStatusCode(result.code)
        trafficStatsBuilder.setStatusMessage(result.message)

        // OkHttp's own send and receive times are used here instead of the start time given to the
        // builder.
        trafficStatsBuilder.setRequestTimeStamp(result.sentRequestAtMillis)
        trafficStatsBuilder.setResponseTimeStamp(result.receivedResponseAtMillis)
        request.body?.let {
            maybeLogGraphQL(trafficStatsBuilder, request.url.toString(), it)
        }

        if (result.body != null) {
            val peekBody = result.peekBody(MAX_RESPONSE_SIZE)
            // Decoded as UTF-8 from at most MAX_RESPONSE_SIZE bytes.
            trafficStatsBuilder.setResponseBody(String(peekBody.bytes(), Charsets.UTF_8))
        }

        // A response counts as cached only when it came wholly from the cache with no network
        // response. In that case no header or body lengths are recorded.
        val cached = result.cacheResponse != null && result.networkResponse == null
        trafficStatsBuilder.setCached(cached)

        if (!cached) {
            trafficStatsBuilder.setRequestHeadersLength(request.headers.byteCount())
            trafficStatsBuilder.setResponseHeadersLength(result.headers.byteCount())

            val requestBody = request.body
            if (requestBody != null) {
                trafficStatsBuilder.setRequestBodyLength(requestBody.contentLength())
            }

            val responseBody = result.body
            if (responseBody != null) {
                trafficStatsBuilder.setResponseBodyLength(responseBody.contentLength())
            }
        }
    }

    private fun maybeLogGraphQL(
        trafficStatsBuilder: HttpTrafficStats.Builder,
        url: String,
        requestBody: RequestBody
    ) {
        if (!TwitchApolloClient.isValidGraphQlUrl(url)) {
            return
        }
        // The returned value is the whole request body text. It is parsed for the operation name
        // and also stored as the request body.
        val body = getGraphQLOperationName(requestBody)
        if (body != null) {
            trafficStatsBuilder.setGqlOperation(GqlUtil().getOperationName(body))
            trafficStatsBuilder.setRequestBody(body)
        }
    }

    private fun getGraphQLOperationName(body: RequestBody): String? {
        // A one-shot body can be written only once, and writing it here would consume it before it
        // is sent, so it is skipped.
        if (body.isOneShot()) {
            return null
        }
        val buffer = ByteArrayOutputStream()
        try {
            buffer.sink().buffer().use { sink -> body.writeTo(sink) }

            return buffer.toString()
        } catch (e: Exception) {
            // A failure is passed to CrashReporterUtil, and if that returns, the method returns
            // null.
            CrashReporterUtil.throwDebugAndLogProd(e, R.string.failed_to_parse_gql_operation_name)
        } finally {
            buffer.close()
        }
        return null
    }
}
