/*
 * Builds the Apollo client for one fixed GraphQL endpoint over a caller-supplied OkHttpClient,
 * using the base class's memory cache and id-based cache key resolver. The server URL is chosen
 * once, during construction, so a later change of the mocking flag does not affect an existing
 * instance.
 */
package tv.twitch.android.network.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.cache.normalized.normalizedCache
import com.apollographql.apollo3.network.http.HttpNetworkTransport
import com.apollographql.apollo3.network.okHttpClient
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import tv.twitch.android.network.GlobalChallengeGatesEvent
import tv.twitch.android.network.GlobalNetworkErrorEvent

class AmazonGamingApolloClient(
    okHttpClient: OkHttpClient,
    errorEventPublishSubject: PublishSubject<GlobalNetworkErrorEvent>,
    challengeGatesEventPublishSubject: PublishSubject<GlobalChallengeGatesEvent>
) : BaseApolloClient(errorEventPublishSubject, challengeGatesEventPublishSubject) {

    override val client: ApolloClient
    /**
     * Must stay declared above init: property initializers run in order, and
     * performingGqlServerUrl reads this value inside init.
     */
    override val realGraphQlServerUrl = "https://gaming.amazon.com/graphql";

    init {
        val builder = ApolloClient.Builder().apply {
            networkTransport(
                HttpNetworkTransport.Builder()
                    .serverUrl(performingGqlServerUrl())
                    .okHttpClient(okHttpClient)
                    .build()
            )
            // cacheFactory and resolver come from the base class, whose constructor has already
            // run, so they are set here.
            normalizedCache(cacheFactory, cacheResolver = resolver)
        }

        // Receives the builder before build so anything it attaches is part of the final client.
        GqlInspector.attachIfEnabled(builder)
        client = builder.build()
    }

    companion object {
        fun create(okHttpClient: OkHttpClient,
                   errorEventPublishSubject: PublishSubject<GlobalNetworkErrorEvent>,
                   challengeGatesEventPublishSubject: PublishSubject<GlobalChallengeGatesEvent>) =
            AmazonGamingApolloClient(okHttpClient, errorEventPublishSubject, challengeGatesEventPublishSubject)
    }
}
