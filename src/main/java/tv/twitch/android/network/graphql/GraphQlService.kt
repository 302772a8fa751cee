/*
 * Runs Apollo GraphQL queries and mutations and exposes each one as an RxJava Single, optionally
 * with exponential backoff. singleForRequest does the shared work: it checks the response for a
 * challenge extension, then for GraphQL errors, then for missing data, and finally runs the
 * caller's transformer. Failures are wrapped with the edge latency. The same path also publishes
 * an event for any HTTP failure found in the cause chain. Errors then pass through
 * maybeHandleClientChallenge, which either publishes a challenge-gates event or obtains an
 * integrity token and reruns the request once.
 */
package tv.twitch.android.network.graphql

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.apollographql.apollo3.exception.ApolloHttpException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import tv.twitch.android.network.GlobalChallengeGatesEvent
import tv.twitch.android.network.GlobalNetworkErrorEvent
import tv.twitch.android.network.clientintegrity.ClientIntegrityTokenManager
import tv.twitch.android.network.clientintegrity.ClientIntegrityTracker
import tv.twitch.android.network.exponentialBackoff
import tv.twitch.android.network.retrofit.ChaosModeHelper
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.async
import tv.twitch.android.util.then

class GraphQlService @Inject constructor(
    internal val apolloClient: BaseApolloClient,
    private val clientIntegrityTokenManager: ClientIntegrityTokenManager,
    private val clientIntegrityTracker: ClientIntegrityTracker,
    private val gson: Gson,
) {
    /**
     * Wrapper class for the response from GraphQL. Contains the original object that was requested
     * and optionally the tracing duration field from edge latency.
     */
    data class TwitchGqlResponse<R : Any> constructor(
        val obj: R,
        val edgeLatencyMs: Int?
    )

    /**
     * Wrapper class for errors from GraphQL. Contains the original error captured from Apollo and
     * the tracing duration field from edge latency
     */
    data class TwitchGqlThrowable(
        val error: Throwable,
        val edgeLatencyMs: Int?
    ) : Throwable(error)

    /**
     * Thrown from the response mapping whenever the extensions contain a challenge key. isRetry
     * starts false and becomes true only on the copy made when an integrity-token rerun fails with
     * another challenge.
     */
    data class TwitchChallengeThrowable constructor(
        val operation: String,
        val requestId: String,
        val challengeType: String,
        val challengeKind: String?,
        val challengeId: String?,
        val error: Throwable,
        val edgeLatencyMs: Int?,
        val isRetry: Boolean
    ) : Throwable(error)

    companion object {
        /**
         * Builds the same instance that constructor injection produces, for callers that wire
         * dependencies by hand.
         */
        fun create(
            apolloOkHttpClient: BaseApolloClient,
            clientIntegrityTokenManager: ClientIntegrityTokenManager,
            clientIntegrityTracker: ClientIntegrityTracker,
            gson: Gson
        ): GraphQlService {
            return GraphQlService(
                apolloOkHttpClient,
                clientIntegrityTokenManager,
                clientIntegrityTracker,
                gson
            )
        }
    }

    /**
     * Drops the edge latency and returns only the transformed object. The defaults are cache-first
     * fetching, backoff retries, tolerated GraphQL errors and batching allowed.
     */
    fun <D : Query.Data, R : Any> singleForQuery(
        query: Query<D>,
        transformer: Function1<D, R?>,
        networkFirst: Boolean = false,
        retryWithBackoff: Boolean = true,
        allowGqlErrors: Boolean = true,
        canBeBatched: Boolean = true
    ): Single<R> {
        return singleForQueryWithEdgeLatency(
            query,
            transformer,
            networkFirst,
            retryWithBackoff,
            allowGqlErrors,
            canBeBatched
        ).map(TwitchGqlResponse<R>::obj)
    }

    /**
     * singleForQuery in the form its callers write with a trailing transformer lambda.
     */
    fun <D : Query.Data, R : Any> singleForQuery(
        query: Query<D>,
        networkFirst: Boolean = false,
        retryWithBackoff: Boolean = true,
        allowGqlErrors: Boolean = true,
        canBeBatched: Boolean = true,
        transform: Function1<D, R?>
    ): Single<R> = singleForQuery(query, transform, networkFirst, retryWithBackoff, allowGqlErrors, canBeBatched)

    /**
     * The checks run in a fixed order: challenge, then errors, then null data, then transformer. A
     * response that carries both a challenge and errors therefore always takes the challenge path.
     */
    private fun <D : Operation.Data, R : Any> singleForRequest(
        opName: String,
        request: ApolloRequest<D>,
        transformer: Function1<D, R?>,
        allowGqlErrors: Boolean
    ): Single<TwitchGqlResponse<R>> {
        // The Flow is collected on Dispatchers.Default as an Observable and then read as a Single,
        // which expects exactly one item. Each error is handed to maybeHandleClientChallenge
        // together with a fresh Single over the same observable. Subscribing to that fresh Single
        // runs the flow again, but without this error handler, so an integrity challenge is
        // retried at most once per subscription.
        val single: Single<TwitchGqlResponse<R>> = apolloClient.asFlow(request)
            .map<ApolloResponse<D>, TwitchGqlResponse<R>> { response ->
                if (response.extensions.containsKey("challenge")) {
                    // If Gson cannot parse the value, the result is null. challengeType then
                    // becomes empty and kind and id become null, so neither named challenge type
                    // matches.
                    val challengeExtension =
                        parseChallengeExtension(response.extensions["challenge"].toString())
                    // A missing extension key still yields the text "null" here, because Kotlin's
                    // toString on a null reference returns "null".
                    throw TwitchChallengeThrowable(
                        operation = response.extensions["operationName"].toString(),
                        requestId = response.extensions["requestID"].toString(),
                        challengeType = challengeExtension?.type.orEmpty(),
                        challengeKind = challengeExtension?.kind,
                        challengeId = challengeExtension?.challengeId,
                        error = GraphQlErrorsException(opName, response),
                        edgeLatencyMs = response.extensions["durationMilliseconds"].toString()
                            .toIntOrNull(),
                        isRetry = false
                    )
                }
                if (response.hasErrors()) {
                    // This runs before allowGqlErrors is checked, so every response with errors is
                    // reported, including tolerated ones.
                    ChaosModeHelper.emitGqlErrorInfoIfResilienceTest(
                        opName,
                        response.errors,
                        apolloClient.errorEventPublishSubject
                    )
                    val e = GraphQlErrorsException(opName, response)
                    // Only when errors are disallowed does a GraphQL error end the request.
                    // Otherwise the response continues with whatever partial data it carries.
                    if (!allowGqlErrors) {
                        throw e
                    }
                }
                val data: D? = response.data
                val durationMs =
                    response.extensions["durationMilliseconds"].toString().toIntOrNull()

                ChaosModeHelper.emitGqlQueryIfTracingEnabled(
                    response.extensions,
                    apolloClient.errorEventPublishSubject
                )
                // Null data fails the request even when errors are allowed. The failure keeps the
                // parsed latency.
                if (data == null) {
                    throw TwitchGqlThrowable(GraphQlMissingDataException(opName, response), durationMs)
                }

                // A transformer that returns null counts as a parse failure. That failure, like
                // any other throwable from the transformer, is wrapped with the latency.
                return@map TwitchGqlResponse<R>(
                    try {
                        transformer.invoke(data)
                            ?: throw GraphQlParseException(opName, response)
                    } catch (e: Throwable) {
                        throw TwitchGqlThrowable(e, durationMs)
                    },
                    durationMs
                )
            }
            .catch<TwitchGqlResponse<R>> { throwable ->
                Logger.e("ApolloException: $throwable for: $request", throwable)
                // Fatal JVM errors are rethrown immediately, before any logging of events or
                // wrapping.
                Exceptions.throwIfFatal(throwable)
                // HTTP failures are reported here, inside the flow, so they are published even if
                // a later retry succeeds.
                maybePropagateGlobalNetworkError(throwable, opName)
                // Already-typed errors pass through unwrapped. This keeps TwitchChallengeThrowable
                // recognisable to maybeHandleClientChallenge and lets callers see
                // GraphQlErrorsException directly.
                if (throwable is TwitchGqlThrowable || throwable is GraphQlErrorsException || throwable is TwitchChallengeThrowable) {
                    throw throwable
                }
                // Any other failure, such as a transport error, is wrapped with null latency
                // because no response was parsed.
                throw TwitchGqlThrowable(throwable, null)
            }
            .asObservable(Dispatchers.Default)
            .let { observable ->
                Single.fromObservable(observable)
                    .onErrorResumeNext { throwable ->
                        maybeHandleClientChallenge(
                            Single.fromObservable(observable),
                            throwable
                        )
                    }
            }
        return single
    }

    fun <D : Query.Data, R : Any> singleForQueryWithEdgeLatency(
        query: Query<D>,
        transformer: Function1<D, R?>,
        networkFirst: Boolean,
        retryWithBackoff: Boolean,
        allowGqlErrors: Boolean,
        canBeBatched: Boolean
    ): Single<TwitchGqlResponse<R>> {
        // The request is built fresh for each call. Only the fetch policy differs between
        // network-first and cache-first.
        val builder = ApolloRequest.Builder(query).canBeBatched(canBeBatched)
        if (networkFirst) {
            builder.fetchPolicy(FetchPolicy.NetworkFirst)
        } else {
            builder.fetchPolicy(FetchPolicy.CacheFirst)
        }
        val request = builder.build()
        // The operation name labels every exception and forms the URL path in global network error
        // events.
        val opName = query.name()
        val result = singleForRequest(opName, request, transformer, allowGqlErrors)

        // Backoff wraps the whole chain, challenge handling included. Each retry therefore
        // resubscribes, sends the request again and may go through the integrity-token flow again.
        return if (retryWithBackoff) {
            result.exponentialBackoff(3)
        } else {
            result
        }
    }

    /**
     * Uses the singleForQuery defaults apart from networkFirst. On failure the error is logged,
     * but the callback gets no detail about it.
     */
    fun <D : Query.Data, R : Any> query(
        query: Query<D>,
        callback: GraphQlCallback<in R>,
        transformer: Function1<D, R?>,
        networkFirst: Boolean = false
    ): Disposable {
        return singleForQuery(query, transformer,  networkFirst).async()
            .subscribe(
                { callback.onRequestSucceeded(it) },
                {
                    Logger.e("GQL fetch error", it)
                    callback.onRequestFailed()
                }
            )
    }

    /**
     * No fetch policy or batching flag is set for mutations. allowGqlErrors defaults to false, so
     * any GraphQL error fails the mutation, unlike the query defaults.
     */
    fun <D : Mutation.Data, R : Any> singleForMutation(
        mutation: Mutation<D>,
        transformer: Function1<D, R?>,
        allowGqlErrors: Boolean = false,
        retryWithBackoff: Boolean = true
    ): Single<R> {
        val request = ApolloRequest.Builder(mutation).build()
        val single = singleForRequest(mutation.name(), request, transformer, allowGqlErrors)

        return when {
            // With retries disabled, a failure surfaces after a single attempt, including a
            // failure that comes after an integrity rerun.
            retryWithBackoff == false -> single.map(TwitchGqlResponse<R>::obj)
            else -> single.exponentialBackoff(3).map(TwitchGqlResponse<R>::obj)
        }
    }

    /**
     * singleForMutation in the form its callers write with a trailing transformer lambda.
     */
    fun <D : Mutation.Data, R : Any> singleForMutation(
        mutation: Mutation<D>,
        allowGqlErrors: Boolean = false,
        retryWithBackoff: Boolean = true,
        transform: Function1<D, R?>
    ): Single<R> = singleForMutation(mutation, transform, allowGqlErrors, retryWithBackoff)

    fun <D : Mutation.Data, R : Any> mutate(
        mutation: Mutation<D>,
        callback: GraphQlCallback<in R>,
        transformer: Function1<D, R?>
    ): Disposable {
        // Runs with the defaults, meaning errors are disallowed and backoff is on. Unlike query,
        // failures are not logged here before the callback is told.
        return singleForMutation<D, R>(mutation, transformer).async()
            .subscribe(
                { callback.onRequestSucceeded(it) },
                { callback.onRequestFailed() }
            )
    }

    /**
     * Walks the cause chain and publishes at most one event, for the first ApolloHttpException
     * found. For example, a TwitchGqlThrowable caused by an HTTP 503 publishes one event with
     * responseCode 503 and URL "<server>/<opName>". A chain with no such exception publishes
     * nothing.
     */
    internal fun maybePropagateGlobalNetworkError(throwable: Throwable?, opName: String) {
        var nextThrowable = throwable
        while (nextThrowable != null) {
            if (nextThrowable is ApolloHttpException) {
                val serverUrl = apolloClient.performingGqlServerUrl()
                val event = GlobalNetworkErrorEvent(
                    url = "$serverUrl/$opName",
                    responseCode = nextThrowable.statusCode,
                    1,
                    1,
                    emptySet()
                )
                apolloClient.errorEventPublishSubject.onNext(event)
                return
            }

            nextThrowable = nextThrowable.cause
        }
    }

    /**
     * Every path returns a Single. Non-challenge errors and unrecognised challenge types come back
     * unchanged as errors. Only the integrity type can turn a failure into a rerun of the request.
     */
    private fun <T : Any> maybeHandleClientChallenge(
        single: Single<T>,
        e: Throwable
    ): Single<T> {

        if (e is TwitchChallengeThrowable) {
            // Challenge-gates errors are neither tracked nor retried. They only publish an event
            // and then fail.
            if (e.challengeType == "challenge-gates") {
                if (e.challengeKind == "outright-deny") {
                    apolloClient.challengeGatesEventPublishSubject.onNext(
                        GlobalChallengeGatesEvent.OutrightDeny
                    )
                    return Single.error(e)
                }
                // The gate event is published only when kind, id and operation are all non-null. A
                // failed extension parse leaves kind null, so no event is sent and the error is
                // still returned.
                NullableUtils.ifNotNull(
                    e.challengeKind,
                    e.challengeId,
                    e.operation
                ) { challengeKind: String, challengeId: String, operation: String ->
                    apolloClient.challengeGatesEventPublishSubject.onNext(
                        GlobalChallengeGatesEvent.Event(challengeKind, challengeId, operation)
                    )
                }
                return Single.error(e)
            }
        }

        if (e is TwitchChallengeThrowable) {
            // Every challenge except challenge-gates is tracked as REQUIRED before its type is
            // examined.
            clientIntegrityTracker.trackChallengeFlow(
                type = ClientIntegrityTracker.ChallengeFlowType.REQUIRED,
                operation = e.operation,
                requestId = e.requestId,
                challengeType = e.challengeType
            )
            // Passing the challenge lets the token manager see which operation triggered it.
            if (e.challengeType == "integrity") {
                // Retry the original request once an integrity token has been obtained
                return clientIntegrityTokenManager.getClientIntegrityTokenSingle(
                    e
                ).then {
                    // COMPLETE is recorded once the token is obtained, before the rerun, so it
                    // does not mean the rerun succeeded.
                    clientIntegrityTracker.trackChallengeFlow(
                        type = ClientIntegrityTracker.ChallengeFlowType.COMPLETE,
                        operation = e.operation,
                        requestId = e.requestId,
                        challengeType = e.challengeType
                    )
                    single
                }.onErrorResumeNext { retryThrowable ->
                    if (retryThrowable is TwitchChallengeThrowable) {
                        clientIntegrityTracker.trackChallengeFlow(
                            type = ClientIntegrityTracker.ChallengeFlowType.RETRY_FAILED,
                            operation = retryThrowable.operation,
                            requestId = retryThrowable.requestId,
                            challengeType = retryThrowable.challengeType
                        )
                        // A second challenge from the rerun, or one coming from the token Single,
                        // is tracked as RETRY_FAILED and re-emitted with isRetry set to true.
                        // Other failures pass through unchanged.
                        Single.error(retryThrowable.copy(isRetry = true))
                    } else {
                        Single.error(retryThrowable)
                    }
                }
            } else {
                // Any other challenge type is tracked as NOT_HANDLED and then fails with the
                // original error.
                clientIntegrityTracker.trackChallengeFlow(
                    type = ClientIntegrityTracker.ChallengeFlowType.NOT_HANDLED,
                    operation = e.operation,
                    requestId = e.requestId,
                    challengeType = e.challengeType
                )
            }
        }
        return Single.error(e)
    }

    /**
     * The input is the string form of the challenge extension value. Only JsonParseException is
     * caught and logged, with the text, and it produces null.
     */
    internal fun parseChallengeExtension(json: String): ChallengeExtensionModel? {
        try {
            return gson.fromJson(json, ChallengeExtensionModel::class.java)
        } catch (e: JsonParseException) {
            Logger.e("Error parsing JSON from GraphQL challenge extension: $json", e)
        }
        return null
    }
}
