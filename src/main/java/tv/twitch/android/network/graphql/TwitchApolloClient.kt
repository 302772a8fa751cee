/*
 * Builds Apollo GraphQL clients on top of one of three OkHttp clients and chooses which one serves
 * each access to client from the cronet experiment flags. Each variant is built lazily, at most
 * once, by createClient with the same setup: server URL, normalized cache, optional inspector and
 * bot-score interceptors, HTTP engine, batching and auto-persisted queries. Batching and persisted
 * queries are switched off while GQL mocking is on. The companion computes the GQL URL, which
 * debug builds can redirect through a debug pref.
 */
package tv.twitch.android.network.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.HttpMethod
import com.apollographql.apollo3.cache.normalized.normalizedCache
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.network.GlobalChallengeGatesEvent
import tv.twitch.android.network.GlobalNetworkErrorEvent
import tv.twitch.android.network.NetworkUtil
import tv.twitch.android.network.graphql.cronet.CronetExperimentProvider
import tv.twitch.android.preferences.SharedPrefsUtil

class TwitchApolloClient(
    okHttpClient: OkHttpClient,
    errorEventPublishSubject: PublishSubject<GlobalNetworkErrorEvent>,
    challengeGatesEventPublishSubject: PublishSubject<GlobalChallengeGatesEvent>,
    private val shouldEnableGqlCloudflareBotScoreTracking: Boolean,
    cronetTwitchOkHttpClientGetter: () -> OkHttpClient,
    cronetGoogleOkHttpClientGetter: () -> OkHttpClient,
    private val cronetExperimentProvider: CronetExperimentProvider
) : BaseApolloClient(errorEventPublishSubject, challengeGatesEventPublishSubject) {

    companion object {
        /**
         * Forwards every argument unchanged to the constructor.
         */
        fun create(
            okHttpClient: OkHttpClient,
            errorEventPublishSubject: PublishSubject<GlobalNetworkErrorEvent>,
            challengeGatesEventPublishSubject: PublishSubject<GlobalChallengeGatesEvent>,
            shouldEnableGqlCloudflareBotScoreTracking: Boolean,
            cronetTwitchOkHttpClientGetter: () -> OkHttpClient,
            cronetGoogleOkHttpClientGetter: () -> OkHttpClient,
            cronetExperimentProvider: CronetExperimentProvider
        ) = TwitchApolloClient(
            okHttpClient,
            errorEventPublishSubject,
            challengeGatesEventPublishSubject,
            shouldEnableGqlCloudflareBotScoreTracking,
            cronetTwitchOkHttpClientGetter,
            cronetGoogleOkHttpClientGetter,
            cronetExperimentProvider
        )

        // Debug builds may override the GQL domain through the debug prefs
        val graphQLUrl: String
            get() = if (BuildConfigUtil.isDebugConfigEnabled()) {
                "https://${
                    SharedPrefsUtil.getDebugPrefs(ApplicationContext.instance.context)
                        .getString("customGqlDomain", BuildConfigUtil.gqlDomain)
                }/gql"
            } else {
                "https://${BuildConfigUtil.gqlDomain}/gql"
            }

        /**
         * Matches by substring, so a URL with a query string or extra path after either endpoint
         * still counts as valid.
         */
        fun isValidGraphQlUrl(url: String) = url.contains(graphQLUrl) || url.contains("https://gql-alt.example/gql")
    }

    /**
     * Lazy, so a client is built only when client first selects it, and the cronet getter lambdas
     * are not invoked until then.
     */
    private val standardClient: ApolloClient by lazy {
        createClient(okHttpClient)
    }

    private val cronetTwitchClient: ApolloClient by lazy {
        createClient(cronetTwitchOkHttpClientGetter())
    }

    private val cronetGoogleClient: ApolloClient by lazy {
        createClient(cronetGoogleOkHttpClientGetter())
    }

    /**
     * Evaluated on every access, so flipping an experiment switches clients without rebuilding
     * them. If both cronet flags are true, the Twitch variant wins.
     */
    override val client: ApolloClient get() {
        return when {
            cronetExperimentProvider.useTwitchCronetInterceptor() -> cronetTwitchClient
            cronetExperimentProvider.useGoogleCronetInterceptor() -> cronetGoogleClient
            else -> standardClient
        }
    }

    private fun createClient(okHttpClient: OkHttpClient) =
        ApolloClient.Builder().apply {
            // Batching is disabled for mocked queries
            canBeBatched(!NetworkUtil.isMockingGql)
            serverUrl(performingGqlServerUrl())
            normalizedCache(
                cacheFactory,
                cacheResolver = resolver
            )
            // Added before the bot-score interceptor, so it sits earlier in the interceptor list.
            GqlInspector.attachIfEnabled(this)

            if (shouldEnableGqlCloudflareBotScoreTracking) {
                addInterceptor(GqlCloudflareBotScoreInterceptor)
            }
            // Wrapping the supplied OkHttp client here is the only thing that differs between the
            // three variants.
            httpEngine(DefaultHttpEngine(okHttpClient))

            // Batching is disabled for mocked requests
            canBeBatched(!NetworkUtil.isMockingGql)
            // Without mocking, requests are batched by default; with mocking, httpBatching is
            // never configured.
            if (!NetworkUtil.isMockingGql) {
                httpBatching(enableByDefault = true)
            }

            // Both hashed and full-document queries go out as POST, and persisted queries are on
            // by default only when not mocking.
            autoPersistedQueries(
                httpMethodForHashedQueries = HttpMethod.Post,
                httpMethodForDocumentQueries = HttpMethod.Post,
                enableByDefault = !NetworkUtil.isMockingGql
            )
        }.build()

    /**
     * Re-reads graphQLUrl on each access, so a debug domain override is reflected immediately.
     */
    override val realGraphQlServerUrl: String get() {
        return graphQLUrl
    }
}
