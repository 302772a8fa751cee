/*
 * Builds the app's OkHttpClient variants. Each public method picks a timeout, an optional cookie
 * jar, TLS settings and an ordered interceptor list, then hands them to buildOkHttpClient. That
 * private builder appends the debug-only interceptors and chooses between plain OkHttp, a Cronet
 * interceptor or the Google Cronet transport. It then attaches the event listener and the optional
 * proxy selector. Interceptors held in fields are the same instances in every client this factory
 * builds, while caller-supplied ones are used as passed.
 */
package tv.twitch.android.network

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.net.cronet.okhttptransport.CronetInterceptor as GoogleCronetInterceptor
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.latency.injection.LatencyInterceptor
import tv.twitch.android.network.analytics.NetworkStatsInterceptor
import tv.twitch.android.network.clientintegrity.ClientIntegrityInterceptor
import tv.twitch.android.network.eventlistener.NetworkCallEventListenerFactory
import tv.twitch.android.network.graphql.AppSessionIdInterceptor
import tv.twitch.android.network.graphql.cronet.CronetInterceptor
import tv.twitch.android.network.retrofit.ApiRequestInterceptor
import tv.twitch.android.network.retrofit.CookieInterceptor
import tv.twitch.android.network.retrofit.NorvoMexForwardingInterceptor
import tv.twitch.android.network.retrofit.NetworkRequestTrackingInterceptor
import tv.twitch.android.network.retrofit.TwitchTrustedSessionInterceptor
import tv.twitch.android.network.retrofit.UserAgentInterceptor

class OkHttpClientFactory(private val networkManager: NetworkManager) {

    private val userAgentInterceptor = UserAgentInterceptor()
    /**
     * Shared by every client except the Spade and Prime linking clients, and left out of the
     * Apollo client when Cronet is used.
     */
    private val networkStatsInterceptor =
        NetworkStatsInterceptor(ApplicationContext.instance.context)
    /**
     * Read once per built client to decide whether the error-catching proxy selector is installed.
     */
    private val networkPreferences = NetworkPreferences(ApplicationContext.instance.context)
    /**
     * These three are non-null only in debug configuration; buildOkHttpClient skips null entries,
     * so release clients never get them.
     */
    private val stethoInterceptor: StethoInterceptor?
    private val httpLoggingInterceptor: HttpLoggingInterceptor?
    private val latencyInterceptor: LatencyInterceptor?

    init {
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            stethoInterceptor = StethoInterceptor()
            httpLoggingInterceptor = HttpLoggingInterceptor().apply {
                // Keeps the value of that header out of logs even though full bodies and headers
                // are logged.
                redactHeader("Trusted-Twitch-Session")
                level = HttpLoggingInterceptor.Level.BODY
            }
            latencyInterceptor = LatencyInterceptor.instance
        } else {
            stethoInterceptor = null
            httpLoggingInterceptor = null
            latencyInterceptor = null
        }
    }

    fun createApolloClient(
        apiRequestInterceptor: ApiRequestInterceptor,
        appSessionIdInterceptor: AppSessionIdInterceptor,
        clientIntegrityInterceptor: ClientIntegrityInterceptor,
        twitchTrustedSessionInterceptor: TwitchTrustedSessionInterceptor,
        interceptors: List<Interceptor> = emptyList(),
        sslSocketFactory: SSLSocketFactory? = null,
        trustManager: X509TrustManager? = null,
        cronetInterceptor: CronetInterceptor? = null,
        googleCronetInterceptor: GoogleCronetInterceptor? = null
    ): OkHttpClient {
        // Either Cronet interceptor counts as Cronet use.
        val isUsingCronet = cronetInterceptor != null || googleCronetInterceptor != null
        val allNetworkInterceptors = mutableListOf(
            apiRequestInterceptor,
            appSessionIdInterceptor,
            clientIntegrityInterceptor,
            twitchTrustedSessionInterceptor,
            userAgentInterceptor
        )
        // With Cronet, the stats interceptor is omitted. For example, passing only
        // googleCronetInterceptor in a release build gives api, appSession, clientIntegrity,
        // trustedSession, userAgent, then FlushBodyInterceptor and the Google Cronet interceptor:
        // seven entries, because the latency and logging interceptors are null.
        if (!isUsingCronet) {
            allNetworkInterceptors.add(networkStatsInterceptor)
        }
        // addEventListener is true, but buildOkHttpClient applies it only in the plain OkHttp and
        // CronetInterceptor branches.
        return buildOkHttpClient(
            connectTimeout = DEFAULT_TIMEOUT_MS,
            cookieInterceptor = null,
            interceptors = interceptors,
            networkInterceptors = allNetworkInterceptors,
            sslSocketFactory = sslSocketFactory,
            trustManager = trustManager,
            addEventListener = true,
            cronetInterceptor = cronetInterceptor,
            googleCronetInterceptor = googleCronetInterceptor
        )
    }

    /**
     * Uses no cookie jar and no application interceptors; its network chain is request setup, user
     * agent, then stats.
     */
    fun createUsherClient(apiRequestInterceptor: ApiRequestInterceptor): OkHttpClient =
        buildOkHttpClient(
            connectTimeout = DEFAULT_TIMEOUT_MS,
            cookieInterceptor = null,
            interceptors = emptyList(),
            networkInterceptors = listOf(
                apiRequestInterceptor,
                userAgentInterceptor,
                networkStatsInterceptor
            )
        )

    /**
     * Uses the cookie jar and ends its chain with the forwarding interceptor, after request
     * tracking and stats.
     */
    fun createClientIntegrityClient(
        apiRequestInterceptor: ApiRequestInterceptor,
        appSessionIdInterceptor: AppSessionIdInterceptor,
        cookieInterceptor: CookieInterceptor,
        networkRequestTrackingInterceptor: NetworkRequestTrackingInterceptor,
        norvoMexForwardingInterceptor: NorvoMexForwardingInterceptor
    ): OkHttpClient {
        return buildOkHttpClient(
            connectTimeout = DEFAULT_TIMEOUT_MS,
            cookieInterceptor = cookieInterceptor,
            interceptors = emptyList(),
            networkInterceptors = listOf(
                apiRequestInterceptor,
                appSessionIdInterceptor,
                userAgentInterceptor,
                networkRequestTrackingInterceptor,
                networkStatsInterceptor,
                norvoMexForwardingInterceptor
            )
        )
    }

    /**
     * Same chain as the client-integrity client, plus the trusted-session interceptor placed just
     * before the forwarding interceptor.
     */
    fun createInterpolClient(
        apiRequestInterceptor: ApiRequestInterceptor,
        appSessionIdInterceptor: AppSessionIdInterceptor,
        cookieInterceptor: CookieInterceptor,
        networkRequestTrackingInterceptor: NetworkRequestTrackingInterceptor,
        twitchTrustedSessionInterceptor: TwitchTrustedSessionInterceptor,
        norvoMexForwardingInterceptor: NorvoMexForwardingInterceptor
    ): OkHttpClient {
        return buildOkHttpClient(
            connectTimeout = DEFAULT_TIMEOUT_MS,
            cookieInterceptor = cookieInterceptor,
            interceptors = emptyList(),
            networkInterceptors = listOf(
                apiRequestInterceptor,
                appSessionIdInterceptor,
                userAgentInterceptor,
                networkRequestTrackingInterceptor,
                networkStatsInterceptor,
                twitchTrustedSessionInterceptor,
                norvoMexForwardingInterceptor
            )
        )
    }

    /**
     * General-purpose client. Custom TLS is applied only when both sslSocketFactory and
     * trustManager are given.
     */
    fun createDefaultClient(
        apiRequestInterceptor: ApiRequestInterceptor,
        cookieInterceptor: CookieInterceptor,
        networkRequestTrackingInterceptor: NetworkRequestTrackingInterceptor,
        interceptors: List<Interceptor> = emptyList(),
        sslSocketFactory: SSLSocketFactory? = null,
        trustManager: X509TrustManager? = null
    ): OkHttpClient =
        buildOkHttpClient(
            connectTimeout = DEFAULT_TIMEOUT_MS,
            cookieInterceptor = cookieInterceptor,
            interceptors = interceptors,
            networkInterceptors = listOf(
                apiRequestInterceptor,
                userAgentInterceptor,
                networkRequestTrackingInterceptor,
                networkStatsInterceptor
            ),
            sslSocketFactory = sslSocketFactory,
            trustManager = trustManager
        )

    /**
     * Sets no event listener, so these pixel calls are not reported to
     * NetworkCallEventListenerFactory.
     */
    fun buildAdsPixelTrackingClient(
        interceptors: List<Interceptor> = emptyList(),
        cookieInterceptor: CookieInterceptor
    ): OkHttpClient {
        return buildOkHttpClient(
            connectTimeout = DEFAULT_TIMEOUT_MS,
            cookieInterceptor = cookieInterceptor,
            interceptors = interceptors,
            networkInterceptors = listOf(
                userAgentInterceptor,
                networkStatsInterceptor
            ),
            addEventListener = false
        )
    }

    fun buildWatchPartySdkClient(
        interceptors: List<Interceptor>
    ): OkHttpClient {
        return buildOkHttpClient(
            connectTimeout = DEFAULT_TIMEOUT_MS,
            cookieInterceptor = null,
            interceptors = interceptors,
            networkInterceptors = listOf(
                userAgentInterceptor,
                networkStatsInterceptor
            )
        )
    }

    /**
     * Adds no network interceptors from this factory, so only debug interceptors and the caller's
     * application interceptors apply.
     */
    fun createPrimeLinkingClient(
        interceptors: List<Interceptor>,
        sslSocketFactory: SSLSocketFactory? = null,
        trustManager: X509TrustManager? = null,
    ): OkHttpClient =
        buildOkHttpClient(
            connectTimeout = DEFAULT_TIMEOUT_MS,
            cookieInterceptor = null,
            interceptors = interceptors,
            networkInterceptors = emptyList(),
            sslSocketFactory = sslSocketFactory,
            trustManager = trustManager,
            addEventListener = false
        )

    /**
     * The only client using the longer SPADE_TIMEOUT_MS; it has no stats interceptor and no event
     * listener.
     */
    fun createSpadeClient(): OkHttpClient {
        return buildOkHttpClient(
            connectTimeout = SPADE_TIMEOUT_MS,
            cookieInterceptor = null,
            interceptors = emptyList(),
            networkInterceptors = listOf(
                userAgentInterceptor
            ),
            addEventListener = false
        )
    }

    /**
     * Only the stats interceptor is added, with no user agent or request-setup interceptor.
     */
    fun createMediaLoadingClient(): OkHttpClient =
        buildOkHttpClient(
            connectTimeout = DEFAULT_TIMEOUT_MS,
            cookieInterceptor = null,
            interceptors = emptyList(),
            networkInterceptors = listOf(
                networkStatsInterceptor
            )
        )

    fun createSDKClient(
        networkRequestTrackingInterceptor: NetworkRequestTrackingInterceptor,
        interceptors: List<Interceptor> = emptyList(),
        sslSocketFactory: SSLSocketFactory? = null,
        trustManager: X509TrustManager? = null
    ): OkHttpClient =
        buildOkHttpClient(
            connectTimeout = DEFAULT_TIMEOUT_MS,
            cookieInterceptor = null,
            interceptors = interceptors,
            networkInterceptors = listOf(
                networkRequestTrackingInterceptor,
                networkStatsInterceptor
            ),
            sslSocketFactory = sslSocketFactory,
            trustManager = trustManager
        )

    /**
     * connectTimeout is used for connect, read and write alike, so DEFAULT_TIMEOUT_MS gives 10000
     * ms for each phase.
     */
    @Suppress("LongParameterList")
    private fun buildOkHttpClient(
        connectTimeout: Long,
        cookieInterceptor: CookieInterceptor?,
        interceptors: List<Interceptor>,
        networkInterceptors: List<Interceptor>,
        sslSocketFactory: SSLSocketFactory? = null,
        trustManager: X509TrustManager? = null,
        addEventListener: Boolean = true,
        cronetInterceptor: CronetInterceptor? = null,
        googleCronetInterceptor: GoogleCronetInterceptor? = null,
    ): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            // Disable HTTP cache.
            .cache(null)
        // Custom TLS is set only when both values are non-null; a factory without a trust manager
        // is ignored.
        sslSocketFactory?.also { factory ->
            trustManager?.also { tm ->
                okHttpClientBuilder.sslSocketFactory(factory, tm)
            }
        }
        cookieInterceptor?.also {
            // The CookieInterceptor is installed as the cookie jar, not added to the interceptor
            // lists.
            okHttpClientBuilder.cookieJar(it)
        }
        // Caller-supplied interceptors are added before any network interceptors and run first, in
        // list order.
        interceptors.forEach(okHttpClientBuilder::addInterceptor)

        // Made nullable so the debug-only fields can be appended as null and skipped below.
        val networkInterceptorsToApply = networkInterceptors.toMutableList<Interceptor?>()

        // The Google transport takes precedence if both Cronet interceptors are supplied.
        if (googleCronetInterceptor != null) { // Cronet Transport
            // The Cronet interceptor goes last so every earlier interceptor sees the request
            // before it; FlushBodyInterceptor is added only in this branch.
            networkInterceptorsToApply.addAll(
                listOf(
                    latencyInterceptor,
                    FlushBodyInterceptor(),
                    httpLoggingInterceptor,
                    googleCronetInterceptor
                )
            )
            // Registered with addInterceptor rather than addNetworkInterceptor, so the whole list
            // runs in the application chain ahead of the transport. No event listener is set in
            // this branch.
            networkInterceptorsToApply.forEach { interceptor ->
                interceptor?.run {
                    okHttpClientBuilder.addInterceptor(interceptor)
                }
            }
        } else if (cronetInterceptor != null) {
            // Same ordering as above, without FlushBodyInterceptor; the Stetho interceptor is not
            // used with either Cronet path.
            networkInterceptorsToApply.addAll(
                listOf(
                    latencyInterceptor,
                    httpLoggingInterceptor,
                    cronetInterceptor
                )
            )
            networkInterceptorsToApply.forEach {
                it?.run {
                    okHttpClientBuilder.addInterceptor(this)
                }
            }
            // Here the event listener factory is handed to the Cronet interceptor instead of the
            // OkHttp builder.
            if (addEventListener) {
                cronetInterceptor.eventListenerFactory = NetworkCallEventListenerFactory
            }
        } else {
            // In the plain OkHttp path the debug interceptors follow the caller's network
            // interceptors, so logging shows headers those interceptors added.
            networkInterceptorsToApply.addAll(
                listOf(
                    stethoInterceptor,
                    latencyInterceptor,
                    httpLoggingInterceptor
                )
            )
            networkInterceptorsToApply.forEach {
                it?.run {
                    // Registered as true network interceptors, running after OkHttp's connection
                    // setup for each network request.
                    okHttpClientBuilder.addNetworkInterceptor(this)
                }
            }
            // Only this branch sets the listener on the OkHttp builder itself.
            if (addEventListener) {
                okHttpClientBuilder.eventListenerFactory(NetworkCallEventListenerFactory)
            }
        }

        // The preference is checked at build time, so a change affects only clients built
        // afterwards.
        if (networkPreferences.isEnableErrorCatchingProxySelector) {
            okHttpClientBuilder.proxySelector(ErrorCatchingProxySelector(networkManager))
        }

        return okHttpClientBuilder.build()
    }

    companion object {
        /**
         * 10 seconds, 10000 ms.
         */
        private val DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10L)
        /**
         * 30 seconds, 30000 ms, used only by createSpadeClient.
         */
        private val SPADE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30L)
    }
}
