/*
 * Builds the network layer's Dagger graph. A shared OkHttpClientFactory, one Gson instance and a
 * set of interceptors are combined into OkHttp clients, several Retrofit instances bound by
 * qualifier name to separate hosts, and one Apollo GraphQL client. Hosts come from build config,
 * and debug builds can override them from the debugPrefs SharedPreferences. Static flags on
 * NetworkUtil switch the interpol Retrofit and the GraphQL client to a mock server with client
 * certificates. Most providers are @Singleton, so each client is built once per component, while
 * host strings, the cookie jar and Random are provided again on every injection.
 */
package tv.twitch.android.network.dagger

import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import com.google.net.cronet.okhttptransport.CronetInterceptor as GoogleCronetInterceptor
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.subjects.PublishSubject
import java.security.Security
import javax.inject.Named
import javax.inject.Singleton
import kotlin.random.Random
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import org.conscrypt.Conscrypt
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.core.user.UserAccountProvider
import tv.twitch.android.network.GlobalChallengeGatesEvent
import tv.twitch.android.network.GlobalNetworkErrorEvent
import tv.twitch.android.network.NetworkManager
import tv.twitch.android.network.NetworkUtil
import tv.twitch.android.network.OkHttpClientFactory
import tv.twitch.android.network.OkHttpManager
import tv.twitch.android.network.R
import tv.twitch.android.network.clientintegrity.ClientIntegrityInterceptor
import tv.twitch.android.network.graphql.AppSessionIdInterceptor
import tv.twitch.android.network.graphql.BaseApolloClient
import tv.twitch.android.network.graphql.MockServerInterceptor
import tv.twitch.android.network.graphql.TwitchApolloClient
import tv.twitch.android.network.graphql.cronet.CronetEngineFactory
import tv.twitch.android.network.graphql.cronet.CronetExperimentProvider
import tv.twitch.android.network.graphql.cronet.CronetInterceptor
import tv.twitch.android.network.retrofit.ApiRequestInterceptor
import tv.twitch.android.network.retrofit.CookieInterceptor
import tv.twitch.android.shared.video.ads.sdk.sis.AdsCookieJar
import tv.twitch.android.network.retrofit.NorvoMexForwardingInterceptor
import tv.twitch.android.network.retrofit.NetworkRequestTrackingInterceptor
import tv.twitch.android.network.retrofit.getNullOnEmptyConverterFactory
import tv.twitch.android.network.retrofit.RetryCallAdapterFactory
import tv.twitch.android.network.retrofit.StringConverterFactory
import tv.twitch.android.network.retrofit.TwitchTrustedSessionInterceptor

/**
 * This module allows dagger to provide all okhttp/retrofit clients
 * for the network layer.
 */
@Module
internal abstract class CoreNetworkModule {

    /**
     * OkHttpClient implements WebSocket.Factory, so anything injecting WebSocket.Factory gets the
     * same singleton default client that the kraken and ingest Retrofits use.
     */
    @Binds
    abstract fun bindWebSocketFactory(@Named("defaultOkHttpClient") okHttpClient: OkHttpClient): WebSocket.Factory

    /**
     * UserAccountProvider requests resolve to whatever instance Dagger supplies for
     * TwitchAccountManager.
     */
    @Binds
    abstract fun bindUserAccountProvider(twitchAccountManager: TwitchAccountManager): UserAccountProvider

    /**
     * The providers live in the companion so Dagger can call them without an instance of the
     * abstract module.
     */
    companion object {

        /**
         * There is one factory per component, and every client below is built through it, so all
         * of them share the NetworkManager passed here.
         */
        @Provides
        @Singleton
        fun provideOkHttpClientFactory(networkManager: NetworkManager) =
            OkHttpClientFactory(networkManager)

        /**
         * This provider is unscoped, so Dagger calls it on each injection, but the singleton
         * kraken Retrofit reads it only once. With debug config on, a stored customApiDomain wins;
         * an absent pref (null) falls back to getApiDomain(). Release builds never read the pref.
         * The value carries no scheme.
         */
        @Provides
        @Named("apiDomain")
        fun provideApiDomain(
            buildConfigUtil: BuildConfigUtil,
            @Named("debugPrefs") debugPrefs: SharedPreferences
        ) =
            if (buildConfigUtil.isDebugConfigEnabled()) {
                (debugPrefs.getString(
                    "customApiDomain", null)
                    ?: buildConfigUtil.getApiDomain())!!
            } else {
                buildConfigUtil.getApiDomain()
            }

        @Provides
        @Named("usherHost")
        fun provideUsherHost(
            buildConfigUtil: BuildConfigUtil,
            @Named("debugPrefs") debugPrefs: SharedPreferences
        ): String {
            val isDebug = buildConfigUtil.isDebugConfigEnabled()
            // The pref is read only when debug config is on, so release builds ignore any stored
            // value.
            val customUsherDomain = if (isDebug) debugPrefs.getString("customUsherDomain", null) else null
            return when {
                // If debug is on but customUsherDomain is unset, the default is returned. Unlike
                // apiDomain, that default is a fixed literal that already includes the scheme, not
                // a build-config value.
                isDebug && customUsherDomain != null -> customUsherDomain
                else -> "https://usher.ttvnw.net"
            }
        }

        /**
         * Every Gson converter in this module gets this one instance, so its type adapters apply
         * to all of these Retrofits.
         */
        @Provides
        @Singleton
        fun provideGson(): Gson = OkHttpManager.getGsonInstance()

        @Provides
        @Singleton
        @Named("krakenRetrofit")
        fun provideKrakenRetrofit(
            @Named("defaultOkHttpClient") defaultOkHttpClient: OkHttpClient,
            @Named("apiDomain") apiDomain: String,
            globalNetworkErrorPublishSubject: PublishSubject<GlobalNetworkErrorEvent>,
            gson: Gson
        ): Retrofit =
            Retrofit.Builder()
                .client(defaultOkHttpClient)
                .baseUrl("https://" + apiDomain)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addCallAdapterFactory(RetryCallAdapterFactory(globalNetworkErrorPublishSubject))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()

        @Provides
        @Singleton
        @Named("interpolRetrofit")
        fun provideInterpolRetrofit(
            factory: OkHttpClientFactory,
            apiRequestInterceptor: ApiRequestInterceptor,
            appSessionIdInterceptor: AppSessionIdInterceptor,
            cookieInterceptor: CookieInterceptor,
            networkRequestTrackingInterceptor: NetworkRequestTrackingInterceptor,
            globalNetworkErrorPublishSubject: PublishSubject<GlobalNetworkErrorEvent>,
            gson: Gson,
            buildConfig: IBuildConfig,
            norvoMexForwardingInterceptor: NorvoMexForwardingInterceptor
        ): Retrofit {
            // isMockingPassportApi is read once, when this singleton is built, and toggling it
            // later does not rebuild the Retrofit. The resulting pair destructures into the client
            // and its base URL.
            val (client, baseUrl) = if (NetworkUtil.isMockingPassportApi) {
                // The mock branch reuses the default-client recipe, adds a MockServerInterceptor
                // given the real host, and uses NetworkUtil's client-certificate socket factory
                // and trust manager. The app-session, trusted-session and forwarding interceptors
                // are not passed in this branch.
                factory.createDefaultClient(
                    apiRequestInterceptor,
                    cookieInterceptor,
                    networkRequestTrackingInterceptor,
                    listOf(MockServerInterceptor("https://passport.twitch.tv")),
                    NetworkUtil.clientCertificates.sslSocketFactory(),
                    NetworkUtil.clientCertificates.trustManager,
                ) to "https://${BuildConfigUtil.mockServerEndpoint}/"
            } else {
                // The trusted-session interceptor here gets a Regex built from "/integrity"; the
                // GraphQL client's one uses ".*", which matches any string.
                factory.createInterpolClient(
                    apiRequestInterceptor,
                    appSessionIdInterceptor,
                    cookieInterceptor,
                    networkRequestTrackingInterceptor,
                    TwitchTrustedSessionInterceptor(buildConfig, "/integrity".toRegex()),
                    norvoMexForwardingInterceptor
                ) to "https://passport.twitch.tv"
            }

            // getNullOnEmptyConverterFactory is added ahead of Gson, so Retrofit asks it first for
            // each body type.
            return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addCallAdapterFactory(RetryCallAdapterFactory(globalNetworkErrorPublishSubject))
                .addConverterFactory(getNullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }

        @Provides
        @Singleton
        @Named("clientIntegrityRetrofit")
        fun provideClientIntegrityRetrofit(
            factory: OkHttpClientFactory,
            apiRequestInterceptor: ApiRequestInterceptor,
            appSessionIdInterceptor: AppSessionIdInterceptor,
            cookieInterceptor: CookieInterceptor,
            networkRequestTrackingInterceptor: NetworkRequestTrackingInterceptor,
            gson: Gson,
            norvoMexForwardingInterceptor: NorvoMexForwardingInterceptor
        ): Retrofit {
            // Unlike the interpol and GraphQL clients, this one takes no trusted-session
            // interceptor; the forwarding interceptor is passed as for interpol.
            val client = factory.createClientIntegrityClient(
                apiRequestInterceptor,
                appSessionIdInterceptor,
                cookieInterceptor,
                networkRequestTrackingInterceptor,
                norvoMexForwardingInterceptor
            )
            // Unlike kraken, interpol and usher, no RetryCallAdapterFactory or error subject is
            // registered, so calls are adapted only by RxJava2's async adapter. The base URL is
            // the GraphQL domain from BuildConfigUtil.
            return Retrofit.Builder()
                .client(client)
                .baseUrl("https://${BuildConfigUtil.gqlDomain}")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(getNullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }

        @Provides
        @Singleton
        @Named("usherRetrofit")
        fun provideUsherRetrofit(
            factory: OkHttpClientFactory,
            apiRequestInterceptor: ApiRequestInterceptor,
            @Named("usherHost") usherHost: String,
            globalNetworkErrorPublishSubject: PublishSubject<GlobalNetworkErrorEvent>,
            gson: Gson
        ): Retrofit {
            // This runs before createUsherClient so the provider list has already changed when the
            // client is built. Security.insertProviderAt returns -1 without re-adding a provider
            // whose name is already installed, so the repeat call in the Apollo provider adds
            // nothing twice.
            maybeSetConscryptAsFirstProvider()

            // usherHost already includes the scheme, so it is passed as is.
            return Retrofit.Builder()
                .client(factory.createUsherClient(apiRequestInterceptor))
                .baseUrl(usherHost)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addCallAdapterFactory(RetryCallAdapterFactory(globalNetworkErrorPublishSubject))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }

        @Provides
        @Singleton
        @Named("spadeRetrofit")
        fun provideSpadeRetrofit(factory: OkHttpClientFactory): Retrofit {
            // No converter or call adapter factories are added, so only Retrofit's built-ins
            // apply. Its service interface is therefore limited to types those handle, such as
            // Call<ResponseBody>.
            return Retrofit.Builder()
                .baseUrl("https://spade.twitch.tv")
                .client(factory.createSpadeClient())
                .build()
        }

        @Provides
        @Singleton
        @Named("apolloGqlClient")
        fun provideApolloGqlOkHttpClient(
            factory: OkHttpClientFactory,
            buildConfig: IBuildConfig,
            apiRequestInterceptor: ApiRequestInterceptor,
            appSessionIdInterceptor: AppSessionIdInterceptor,
            globalNetworkErrorPublishSubject: PublishSubject<GlobalNetworkErrorEvent>,
            globalChallengeGatesPublishSubject: PublishSubject<GlobalChallengeGatesEvent>,
            @Named("gqlCloudflareBotScoreTracking") cronetEnabled: Boolean,
            cronetInterceptor: CronetInterceptor,
            cronetEngineFactory: CronetEngineFactory,
            cronetExperimentProvider: CronetExperimentProvider,
            clientIntegrityInterceptor: ClientIntegrityInterceptor
        ): TwitchApolloClient {
            // Called before any createApolloClient call, for the same reason as in the usher
            // provider.
            maybeSetConscryptAsFirstProvider()
            // One instance, with a Regex matching any string, is shared by all three Apollo OkHttp
            // clients built here.
            val twitchTrustedSessionInterceptor =
                TwitchTrustedSessionInterceptor(buildConfig, ".*".toRegex())
            // isMockingGql is checked once. The mock client adds a MockServerInterceptor given the
            // GraphQL URL and uses the client certificates; the other is given only the four
            // shared interceptors.
            val okHttpClient = if (NetworkUtil.isMockingGql) {
                factory.createApolloClient(
                    apiRequestInterceptor = apiRequestInterceptor,
                    appSessionIdInterceptor = appSessionIdInterceptor,
                    clientIntegrityInterceptor = clientIntegrityInterceptor,
                    twitchTrustedSessionInterceptor = twitchTrustedSessionInterceptor,
                    interceptors = listOf(
                        MockServerInterceptor(TwitchApolloClient.graphQLUrl)
                    ),
                    sslSocketFactory = NetworkUtil.clientCertificates.sslSocketFactory(),
                    trustManager = NetworkUtil.clientCertificates.trustManager
                )
            } else {
                factory.createApolloClient(
                    apiRequestInterceptor = apiRequestInterceptor,
                    appSessionIdInterceptor = appSessionIdInterceptor,
                    clientIntegrityInterceptor = clientIntegrityInterceptor,
                    twitchTrustedSessionInterceptor = twitchTrustedSessionInterceptor
                )
            }
            // The lambdas defer work: these clients are built only if TwitchApolloClient invokes
            // them, and each invocation builds a new OkHttpClient. This one adds the project's
            // CronetInterceptor.
            val getTwitchClient = {
                factory.createApolloClient(
                    apiRequestInterceptor = apiRequestInterceptor,
                    appSessionIdInterceptor = appSessionIdInterceptor,
                    clientIntegrityInterceptor = clientIntegrityInterceptor,
                    twitchTrustedSessionInterceptor = twitchTrustedSessionInterceptor,
                    cronetInterceptor = cronetInterceptor
                )
            }
            // cronetEngineFactory.cronetEngine is read inside the lambda, so the engine is not
            // accessed unless this client is requested. The interceptor comes from the
            // okhttptransport library's builder.
            val getGoogleCronetClient = {
                factory.createApolloClient(
                    apiRequestInterceptor = apiRequestInterceptor,
                    appSessionIdInterceptor = appSessionIdInterceptor,
                    clientIntegrityInterceptor = clientIntegrityInterceptor,
                    twitchTrustedSessionInterceptor = twitchTrustedSessionInterceptor,
                    googleCronetInterceptor = GoogleCronetInterceptor.newBuilder(
                        cronetEngineFactory.cronetEngine
                    ).build()
                )
            }

            // The eagerly built client, both lambdas, the two global subjects, the named Boolean
            // passed as cronetEnabled and the experiment provider are all handed over; choosing
            // among the clients is left to TwitchApolloClient.create.
            return TwitchApolloClient.create(
                okHttpClient,
                globalNetworkErrorPublishSubject,
                globalChallengeGatesPublishSubject,
                cronetEnabled,
                getTwitchClient,
                getGoogleCronetClient,
                cronetExperimentProvider
            )
        }

        @Provides
        @Singleton
        @Named("ingestRetrofit")
        fun provideIngestRetrofit(
            @Named("defaultOkHttpClient") defaultOkHttpClient: OkHttpClient,
            gson: Gson
        ): Retrofit {
            // The base URL has a path, so it must end in "/" as Retrofit requires. A relative
            // endpoint "x" then resolves to .../api/v2/x, while "/x" would drop the path. Only the
            // Gson converter and the Rx adapter are registered.
            return Retrofit.Builder()
                .client(defaultOkHttpClient)
                .baseUrl("https://ingest.twitch.tv/api/v2/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }

        /**
         * The ads cookie jar that CookieInterceptor hands each request's and response's cookies to.
         */
        @Provides
        @Named("adsCookieJar")
        fun provideAdsCookieJar(adsCookieJar: AdsCookieJar): CookieJar = adsCookieJar

        @Provides
        @Singleton
        @Named("defaultOkHttpClient")
        fun provideDefaultOkHttpClient(
            factory: OkHttpClientFactory,
            apiRequestInterceptor: ApiRequestInterceptor,
            cookieInterceptor: CookieInterceptor,
            networkRequestTrackingInterceptor: NetworkRequestTrackingInterceptor
        ): OkHttpClient {
            // This client serves the kraken and ingest Retrofits and the WebSocket.Factory
            // binding. Only the three common interceptors are passed; the factory's defaults fill
            // in the rest.
            return factory.createDefaultClient(
                apiRequestInterceptor = apiRequestInterceptor,
                cookieInterceptor = cookieInterceptor,
                networkRequestTrackingInterceptor = networkRequestTrackingInterceptor
            )
        }

        @Provides
        @Singleton
        @Named("adsOkHttpClient")
        fun provideAdsOkHttpClient(
            factory: OkHttpClientFactory,
            cookieInterceptor: CookieInterceptor
        ): OkHttpClient {
            // It receives only the cookie interceptor, none of the API, session or tracking
            // interceptors.
            return factory.buildAdsPixelTrackingClient(cookieInterceptor = cookieInterceptor)
        }

        /**
         * This provider is unscoped but returns the process-wide Random.Default object, so every
         * injection shares one generator.
         */
        @Provides
        fun provideRandomJitterProvider(): Random = Random.Default

        /**
         * Below API 29, inserts Conscrypt as the first security provider.
         * Failures are reported as non-fatal exceptions.
         */
        private fun maybeSetConscryptAsFirstProvider() {
            // Build.VERSION_CODES.Q is API 29; from there up, the method returns without changing
            // providers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return

            try {
                // Position 1 is the highest priority, so provider lookups for TLS reach Conscrypt
                // before the platform providers.
                Security.insertProviderAt(Conscrypt.newProvider(), 1)
            } catch (e: Throwable) {
                // Throwable, not just Exception, is caught, so the calling provider still goes on
                // to build its client. The message comes from a string resource.
                CrashReporterUtil.logNonFatalException(
                    e,
                    R.string.failed_to_set_conscrypt_as_first_security_provider
                )
            }
        }

        @Provides
        @Singleton
        fun provideBaseApolloClient(
            @Named("apolloGqlClient") apolloGqlClient: TwitchApolloClient
        ): BaseApolloClient {
            // This provider is unscoped but returns the singleton Apollo client, so
            // BaseApolloClient and the apolloGqlClient qualifier resolve to the same instance.
            return apolloGqlClient
        }
    }
}
