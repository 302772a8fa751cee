/*
 * Supplies the prime linking progress screen's dependency graph with an Amazon access token read
 * from the fragment's arguments, an HTTP client carrying the auth interceptor, and a GraphQL
 * service built on that client. The GraphQL provider asks for the client by the
 * "amazon-linking-okhttp-client" qualifier, so that name must stay the same in both places. The
 * client goes with the shared network-error and challenge-gate subjects into
 * AmazonGamingApolloClient.create. The result is then handed, with the client-integrity
 * collaborators and Gson, to GraphQlService.create.
 */
package tv.twitch.android.feature.prime.linking.dagger

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import io.reactivex.subjects.PublishSubject
import javax.inject.Named
import okhttp3.OkHttpClient
import tv.twitch.android.feature.prime.linking.api.PrimeLinkingNetworkInterceptorFactory
import tv.twitch.android.feature.prime.linking.progress.PrimeLinkingProgressFragment
import tv.twitch.android.network.GlobalChallengeGatesEvent
import tv.twitch.android.network.GlobalNetworkErrorEvent
import tv.twitch.android.network.NetworkUtil
import tv.twitch.android.network.OkHttpClientFactory
import tv.twitch.android.network.clientintegrity.ClientIntegrityTokenManager
import tv.twitch.android.network.clientintegrity.ClientIntegrityTracker
import tv.twitch.android.network.graphql.AmazonGamingApolloClient
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.network.graphql.MockServerInterceptor

@Module
class PrimeLinkingProgressFragmentModule {
    @Provides
    @Named("AmazonAccessTokenNamed")
    fun provideAmazonAccessToken(fragment: PrimeLinkingProgressFragment): String {
        // A missing arguments bundle and a missing key both end in this exception, so the fragment
        // must be created with the token already in its arguments or building the graph fails.
        return fragment.arguments?.getString("StringAmazonAccessToken") ?: throw IllegalArgumentException(
            "Expecting non-null Amazon access token."
        )
    }

    @Provides
    @Named("amazon-linking-okhttp-client")
    fun provideOkHttpClient(
        okHttpClientFactory: OkHttpClientFactory,
        interceptorFactory: PrimeLinkingNetworkInterceptorFactory
    ): OkHttpClient {
        // When GQL mocking is on, requests go through the mock server with the client certificates
        return if (NetworkUtil.isMockingGql) {
            // The auth interceptor is listed first, then a mock-server interceptor aimed at the
            // Amazon Gaming endpoint, along with the client certificates' socket factory and trust
            // manager. The normal branch passes only the auth interceptor and no certificates.
            okHttpClientFactory.createPrimeLinkingClient(
                listOf(
                    interceptorFactory.authInterceptor,
                    MockServerInterceptor(
                        AMAZON_GAMING_URL
                    )
                ),
                NetworkUtil.clientCertificates.sslSocketFactory(),
                NetworkUtil.clientCertificates.trustManager
            )
        } else
            okHttpClientFactory.createPrimeLinkingClient(
                listOf(interceptorFactory.authInterceptor)
            )
    }

    @Provides
    @Named("primeLinkingAmazonGamingGqlService")
    fun provideAmazonGamingGqlService(
        @Named("amazon-linking-okhttp-client") okHttpClient: OkHttpClient,
        globalNetworkEventPublishSubject: PublishSubject<GlobalNetworkErrorEvent>,
        globalChallengeGatesEventPublishSubject: PublishSubject<GlobalChallengeGatesEvent>,
        clientIntegrityTokenManager: ClientIntegrityTokenManager,
        clientIntegrityTracker: ClientIntegrityTracker,
        gson: Gson,
    ): GraphQlService {
        val client = AmazonGamingApolloClient.create(
            okHttpClient,
            globalNetworkEventPublishSubject,
            globalChallengeGatesEventPublishSubject
        )
        return GraphQlService.create(
            client,
            clientIntegrityTokenManager,
            clientIntegrityTracker,
            gson
        )
    }

    companion object {
        /**
         * Endpoint handed to the mock-server interceptor; it is read only on the mocking branch.
         */
        private const val AMAZON_GAMING_URL = "https://gaming.amazon.com/graphql"
    }
}
