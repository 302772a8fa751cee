/*
 * Holds the state every Apollo client shares: two event subjects, a small in-memory normalized
 * cache and the cache key rule. Subclasses supply the real URL and the built client; asFlow runs
 * the apolloCallPreparation hook before each request.
 */
package tv.twitch.android.network.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.Executable
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.cache.normalized.api.CacheKey
import com.apollographql.apollo3.cache.normalized.api.CacheKeyResolver
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.network.GlobalChallengeGatesEvent
import tv.twitch.android.network.GlobalNetworkErrorEvent
import tv.twitch.android.network.NetworkUtil

abstract class BaseApolloClient(
    val errorEventPublishSubject: PublishSubject<GlobalNetworkErrorEvent>,
    val challengeGatesEventPublishSubject: PublishSubject<GlobalChallengeGatesEvent>,
) {
    protected abstract val realGraphQlServerUrl: String;

    /**
     * Cache holds at most 10 * 1024 = 10240 bytes and records expire after 5 minutes, 300000 ms.
     */
    protected val cacheFactory = MemoryCacheFactory(maxSizeBytes = 10 * 1024, expireAfterMillis = TimeUnit.MINUTES.toMillis(5))
    /**
     * A field with a non-empty "id" argument is looked up by its leaf type name plus that id, so
     * different queries for the same id share one record; null or empty ids return null and fall
     * back to the default lookup.
     */
    protected val resolver = object : CacheKeyResolver() {
        override fun cacheKeyForField(field: CompiledField, variables: Executable.Variables): CacheKey? {
            val id = field.resolveArgument("id", variables) as String?
            return if (id.isNullOrEmpty()) {
                null
            } else {
                CacheKey(field.type.leafType().name, id)
            }
        }
    }

    /**
     * Checked on each call; the mock URL replaces the real one only while mocking is on.
     */
    fun performingGqlServerUrl(): String {
        return if(NetworkUtil.isMockingGql){
            BuildConfigUtil.mockGqlServerUrl
        } else {
            realGraphQlServerUrl
        }
    }

    /**
     * No-op by default; runs before every asFlow call.
     */
    protected open fun apolloCallPreparation() {
    }

    protected abstract val client: ApolloClient

    fun <D : Operation.Data> asFlow(request: ApolloRequest<D>): Flow<ApolloResponse<D>> {
        apolloCallPreparation()
        // The flow is cold, so the request is only sent once it is collected.
        return client.executeAsFlow(request)
    }

    open fun onAppStop() {
    }

    companion object
}
