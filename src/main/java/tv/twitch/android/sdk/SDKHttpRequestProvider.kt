/*
 * Sends HTTP requests on behalf of the native SDK through one OkHttp client and reports each
 * outcome as an SDK error code. The client is built once at construction, with GQL mock
 * interception and client certificates added only when GQL mocking is on. sendHttpRequest checks
 * connectivity and parameters, has addHeaders and setType fill one Request.Builder, then blocks on
 * the call. parseResponse copies the status and body into the caller's result object. On an
 * IOException the result is reset to status 0, no headers and an empty body.
 */
package tv.twitch.android.sdk

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import tv.twitch.CoreErrorCode
import tv.twitch.ErrorCode
import tv.twitch.HttpParameter
import tv.twitch.HttpRequestResult
import tv.twitch.IHttpRequestProvider
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.network.NetworkUtil
import tv.twitch.android.network.OkHttpClientFactory
import tv.twitch.android.network.analytics.RequestTag
import tv.twitch.android.network.graphql.MockServerInterceptor
import tv.twitch.android.network.graphql.TwitchApolloClient
import tv.twitch.android.network.retrofit.NetworkRequestTrackingInterceptor
import tv.twitch.android.network.retrofit.UserAgentHolder
import tv.twitch.android.util.LazyBoolean
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils

class SDKHttpRequestProvider(
        okHttpClientFactory: OkHttpClientFactory,
        private val networkIsActiveProvider: NetworkIsActiveProvider,
        private val shouldTrackHTTPRequests: AtomicBoolean,
        networkRequestTrackingInterceptorFactory: NetworkRequestTrackingInterceptor.IFactory
) : IHttpRequestProvider {
    /**
     * isTrue reads the shared AtomicBoolean each time it is called, so changing the flag later
     * switches request tracking on or off without rebuilding the client.
     */
    private val networkNetworkRequestTrackingInterceptor =
            networkRequestTrackingInterceptorFactory.createNetworkRequestTrackingInterceptor(
                    object : LazyBoolean {
                        override fun isTrue(): Boolean = shouldTrackHTTPRequests.get()
                    }, true)
    /**
     * The mocking flag is read only here for the client choice, but it is read again on every
     * request when the URL is rewritten.
     */
    private val okHttpClient: OkHttpClient = if (NetworkUtil.isMockingGql) {
        okHttpClientFactory.createSDKClient(
                networkNetworkRequestTrackingInterceptor,
                listOf(MockServerInterceptor(TwitchApolloClient.graphQLUrl)),
                NetworkUtil.clientCertificates.sslSocketFactory(),
                NetworkUtil.clientCertificates.trustManager
        )
    } else {
        okHttpClientFactory.createSDKClient(networkNetworkRequestTrackingInterceptor)
    }

    interface NetworkIsActiveProvider {
        fun isNetworkActive(): Boolean
    }

    override fun sendHttpRequest(
            requestName: String,
            url: String,
            headerParams: Array<HttpParameter?>,
            body: ByteArray?,
            method: String?,
            timeout: Int,
            result: HttpRequestResult?
    ): ErrorCode {
        // The parameter is shadowed so that the mock redirect below can replace it.
        var url = url
        // Only an exact string match with the GraphQL URL is redirected; the same URL with a query
        // string is sent unchanged.
        if (NetworkUtil.isMockingGql && url == TwitchApolloClient.graphQLUrl) {
            url = BuildConfigUtil.mockGqlServerUrl
        }
        Logger.d(LogTag.SDK_HTTP, "SDK HTTP REQUEST STARTED: " +
                url)
        // Connectivity is checked before parameter validation, so an offline call returns
        // REQUEST_ABORTED even with bad parameters, and result is left untouched.
        if (!networkIsActiveProvider.isNetworkActive()) {
            return CoreErrorCode.TTV_EC_REQUEST_ABORTED
        }
        // A body is required for every method, including GET; an empty array passes this check.
        if (body == null || method == null) {
            return CoreErrorCode.TTV_EC_INVALID_HTTP_REQUEST_PARAMS
        }
        val builder = Request.Builder()
        addHeaders(headerParams, builder)
        setType(method, body, builder)
        builder.url(url)
        // Attaches a RequestTag labelled sdk that interceptors can read back from the built
        // request.
        builder.tag(RequestTag("sdk"))
        try {
            // execute() is synchronous, so the calling thread waits for the whole round trip.
            val response = okHttpClient.newCall(builder.build()).execute()
            return parseResponse(response, result)
        } catch (e: IOException) {
            Logger.d(LogTag.SDK_HTTP, "SDK HTTP FAIL REQUEST: " +
                    url)
            result?.statusCode = 0
            result?.headers = emptyArray()
            result?.response = ""
            return CoreErrorCode.TTV_EC_API_REQUEST_FAILED
        }
    }

    /**
     * Any nonzero HTTP status, such as 404 or 500, yields TTV_EC_SUCCESS with that status copied
     * into result, so callers must inspect statusCode themselves.
     */
    private fun parseResponse(response: Response, result: HttpRequestResult?): ErrorCode {
        val errorCode: ErrorCode
        if (response.code != 0) {
            Logger.d(LogTag.SDK_HTTP, "SDK HTTP SUCCESS REQUEST: " +
                    response.request.url)
            errorCode = CoreErrorCode.TTV_EC_SUCCESS
            result?.statusCode = response.code
            // With no body, result.response keeps whatever value it had before.
            response.body?.also { body ->
                result?.let {
                    try {
                        // The whole body is read into memory and decoded as UTF-8 whatever its
                        // Content-Type; if reading fails, the result is reset and the request fails.
                        it.response = String(body.bytes(), StandardCharsets.UTF_8)
                    } catch (e: IOException) {
                        //Empty response log here as failed to parse the response
                        Logger.d(LogTag.SDK_HTTP, "SDK HTTP FAIL REQUEST FAILED TO PARSE RESPONSE: " +
                                response.request.url)
                        it.statusCode = 0
                        it.headers = emptyArray()
                        it.response = ""
                        return CoreErrorCode.TTV_EC_API_REQUEST_FAILED
                    }
                }
            }
        } else {
            Logger.d(LogTag.SDK_HTTP, "SDK HTTP FAIL REQUEST: " +
                    response.request.url)
            errorCode = CoreErrorCode.TTV_EC_API_REQUEST_FAILED
            result?.statusCode = 0
        }
        return errorCode
    }

    /**
     * Uppercasing with Locale.ROOT maps "post" to POST whatever the device locale. GET drops the
     * body, and any other name, such as PATCH, falls back to GET. The null media type means the
     * body adds no Content-Type, so that header can come only from the header parameters.
     */
    private fun setType(method: String, body: ByteArray, builder: Request.Builder) {
        val requestBody = RequestBody.create(null, body)
        when (method.uppercase(Locale.ROOT)) {
            "GET" -> builder.get()
            "PUT" -> builder.put(requestBody)
            "POST" -> builder.post(requestBody)
            "DELETE" -> builder.delete(requestBody)
            else -> builder.get()
        }
    }

    /**
     * Null entries and entries with a null name or value are skipped. header() replaces earlier
     * values of the same name, so for duplicate names the last one wins.
     */
    private fun addHeaders(parameters: Array<HttpParameter?>?, builder: Request.Builder) {
        var shouldSetUserAgent = true
        parameters?.forEach { parameter ->
            val headerName = parameter?.name
            val headerValue = parameter?.value
            NullableUtils.ifNotNull(headerName, headerValue) { name, value ->
                if (name.equals("User-Agent", ignoreCase = true)) {
                    // A caller User-Agent is prefixed with the app's own agent when one is held.
                    // For example, holder "A" and parameter "B" send "A B".
                    val currentUserAgent = UserAgentHolder.userAgent
                    shouldSetUserAgent = false
                    if (currentUserAgent == null) {
                        builder.header(name, value)
                    } else {
                        builder.header(name, "$currentUserAgent $value")
                    }
                } else if (name.equals("Accept-Encoding", ignoreCase = true) && value.equals("gzip", ignoreCase = true)) {
                    // Allow okhttp to handle the Accept-Encoding header
                } else {
                    builder.header(name, value)
                }
            }
        }
        // addHeader appends rather than replaces, so this is added after any Accept-Language the
        // caller passed.
        builder.addHeader("Accept-Language", LocaleUtil.create().getApiLanguageCodeFromLocale())
        // When the caller sent no User-Agent, the held agent is used on its own, and no User-Agent
        // is set if the holder is null.
        if (shouldSetUserAgent) UserAgentHolder.userAgent?.also { builder.header("User-Agent", it) }
    }
}
