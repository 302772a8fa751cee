// Stand-in for apollo-normalized-cache (not served): caches a query's response whole, per operation and variables, and serves it by fetch policy.
package com.apollographql.apollo3.cache.normalized

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ExecutionContext
import com.apollographql.apollo3.api.MutableExecutionOptions
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.variablesJson
import com.apollographql.apollo3.cache.normalized.api.CacheKeyResolver
import com.apollographql.apollo3.cache.normalized.api.MemoryCache
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * Only two fetch policies exist in this stub; Apollo also offers CacheOnly, NetworkOnly and
 * CacheAndNetwork.
 */
enum class FetchPolicy {
    /** A cached response if there is one, else the network. */
    CacheFirst,

    /** The network; on a network error, a cached response if there is one. */
    NetworkFirst,
}

fun <T> MutableExecutionOptions<T>.fetchPolicy(fetchPolicy: FetchPolicy): T =
    addExecutionContext(FetchPolicyContext(fetchPolicy))

val <D : Operation.Data> ApolloResponse<D>.isFromCache: Boolean
    get() = executionContext[CacheInfo]?.isFromCache == true

/**
 * The resolver is ignored and each query's response is stored whole under its operation name and
 * variables, unlike Apollo, which splits responses into normalized records keyed through the
 * resolver.
 */
@Suppress("UNUSED_PARAMETER")
fun ApolloClient.Builder.normalizedCache(
    normalizedCacheFactory: MemoryCacheFactory,
    cacheResolver: CacheKeyResolver
): ApolloClient.Builder = addInterceptor(CacheInterceptor(normalizedCacheFactory.create()))

internal class FetchPolicyContext(val fetchPolicy: FetchPolicy) : ExecutionContext.Element {
    override val key: ExecutionContext.Key<*> get() = Key

    companion object Key : ExecutionContext.Key<FetchPolicyContext>
}

internal class CacheInfo(val isFromCache: Boolean) : ExecutionContext.Element {
    override val key: ExecutionContext.Key<*> get() = Key

    companion object Key : ExecutionContext.Key<CacheInfo>
}

internal class CacheInterceptor(private val cache: MemoryCache) : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> {
        if (request.operation !is Query<*>) return chain.proceed(request)
        val key = cacheKey(request)
        val fromNetwork = chain.proceed(request).onEach { response ->
            val data = response.data
            if (data != null && !response.hasErrors()) {
                cache.put(key, response, data.toString().length)
            }
        }
        return when (request.executionContext[FetchPolicyContext]?.fetchPolicy ?: FetchPolicy.CacheFirst) {
            FetchPolicy.CacheFirst -> flow {
                val cached = cached(request, key)
                if (cached != null) emit(cached) else emitAll(fromNetwork)
            }
            FetchPolicy.NetworkFirst -> fromNetwork.catch { e ->
                if (e !is ApolloException) throw e
                emit(cached(request, key) ?: throw e)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <D : Operation.Data> cached(request: ApolloRequest<D>, key: String): ApolloResponse<D>? {
        val response = cache.get(key) as ApolloResponse<D>? ?: return null
        return response.newBuilder()
            .requestUuid(request.requestUuid)
            .addExecutionContext(CacheInfo(true))
            .build()
    }

    private fun cacheKey(request: ApolloRequest<*>): String {
        val adapters = request.executionContext[CustomScalarAdapters] ?: CustomScalarAdapters.Empty
        return request.operation.name() + request.operation.variablesJson(adapters)
    }
}
