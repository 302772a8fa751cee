/*
 * Keeps at most one client integrity token, tied to the scope it was fetched for, and refreshes it
 * in the background through the API. Callers that arrive during a fetch share one cached request,
 * which is guarded by clientIntegritySingleLock. A success stores the token with its scope and
 * lifetime, and a failure can schedule retries with growing delays. fetchNewToken records the
 * scope that the other methods read, so getClientIntegrityToken returns null until a scope has
 * been set and a fetch has succeeded.
 */
package tv.twitch.android.network.clientintegrity

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.pow
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.RandomHelper
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

@Singleton
class ClientIntegrityTokenManagerImpl @Inject constructor(
    private val clientIntegrityApi: ClientIntegrityApi,
    private val clientIntegrityExperimentProvider: ClientIntegrityExperimentProvider,
    private val coreDateUtil: CoreDateUtil,
    private val clientIntegrityTracker: ClientIntegrityTracker,
    private val randomHelper: RandomHelper
) : ClientIntegrityTokenManager {

    /**
     * Holds the subscriptions of every fetch and retry timer, so that cleanResources can cancel
     * them all at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * The in-flight request that concurrent callers share. It is null when no fetch is running and
     * is only read or written under clientIntegritySingleLock.
     */
    private var clientIntegritySingle: Single<ClientIntegrityToken>? = null
    /**
     * The scope last passed to fetchNewToken. Pending retries compare themselves against it by
     * identity.
     */
    private val scope = AtomicReference<Scope?>(null)
    /**
     * The last successful token. Setting it to null makes the next check start a fetch.
     */
    private val clientIntegrityToken = AtomicReference<TokenManagerClientIntegrityToken?>(null)
    private val clientIntegritySingleLock = Any()

    companion object {
        private const val MAX_RETRIES = 3
        // The base of the backoff, giving 5^(n+1) seconds before retry n+1, scaled by the jitter.
        private const val MAX_RESERVOIR_SECONDS = 5L
    }

    /**
     * Does not block. It may start a background fetch, then returns whatever token is stored now.
     * That can be null, or a still-valid token that is being refreshed in its last 10% of life.
     */
    override fun getClientIntegrityToken(): String? {
        if (!clientIntegrityExperimentProvider.isInClientIntegrityExperiment()) return null
        maybeFetchToken(scope = scope.get(), shouldRetry = false)
        return clientIntegrityToken.get()?.token?.token
    }

    /**
     * Used after a challenge error. It drops the rejected token and returns the shared request
     * with retries enabled, or fails with the given error if no scope was ever set.
     */
    override fun getClientIntegrityTokenSingle(error: Throwable): Single<ClientIntegrityToken> {
        val scope = scope.get()
        return if (scope != null) {
            clientIntegrityToken.set(null)
            maybeSubscribeForClientIntegrity(
                shouldRetry = true,
                scope = scope,
                fetchReason = ClientIntegrityTracker.TokenFetchReason.GQL_CHALLENGE
            )
        } else {
            Single.error(error ?: IllegalStateException())
        }
    }

    override fun fetchNewToken(scope: Scope) {
        if (!clientIntegrityExperimentProvider.isInClientIntegrityExperiment()) return
        // The scope must be stored before the fetch, because retries later check it by identity.
        this.scope.set(scope)
        maybeFetchToken(scope, shouldRetry = true)
    }

    override fun cleanResources() {
        // Cancels pending callbacks and timers. Clearing the shared request then lets the next
        // call start a fresh one.
        disposables.clear()
        synchronized(clientIntegritySingleLock) {
            clientIntegritySingle = null
        }
    }

    override fun shouldSendEnforcementHeader(): Boolean {
        return clientIntegrityExperimentProvider.shouldSendEnforcementHeader()
    }

    /**
     * With no token, this fetches. If the scope changed or the token expired, it drops the token
     * and refetches. In the refresh window, it refetches but keeps the old token. Otherwise it
     * does nothing, and nothing happens while the scope is null.
     */
    private fun maybeFetchToken(scope: Scope?, shouldRetry: Boolean) {
        val currentToken = clientIntegrityToken.get()
        if (currentToken == null && scope != null) {
            maybeSubscribeForClientIntegrity(
                shouldRetry = shouldRetry,
                scope = scope,
                fetchReason = ClientIntegrityTracker.TokenFetchReason.APP_BOOT
            )
            return
        }
        if (currentToken != null && scope != null) {
            val now = coreDateUtil.currentTimeInMillis
            if (currentToken.scope != scope || currentToken.isExpired(now)) {
                val fetchReason = if (currentToken.scope != scope) {
                    ClientIntegrityTracker.TokenFetchReason.AUTH_CHANGE
                } else {
                    ClientIntegrityTracker.TokenFetchReason.EXPIRATION
                }
                // Cleared first, so callers get null instead of a token that is expired or belongs
                // to the wrong scope.
                clientIntegrityToken.set(null)
                maybeSubscribeForClientIntegrity(
                    shouldRetry = true,
                    scope = scope,
                    fetchReason = fetchReason
                )
                return
            }
            if (currentToken.isAboutToExpire(now)) {
                maybeSubscribeForClientIntegrity(
                    shouldRetry = shouldRetry,
                    scope = scope,
                    fetchReason = ClientIntegrityTracker.TokenFetchReason.EXPIRATION
                )
                return
            }
        }
    }

    /**
     * Returns the in-flight request, or starts one that also updates the stored token when it
     * completes.
     */
    private fun maybeSubscribeForClientIntegrity(
        shouldRetry: Boolean,
        scope: Scope,
        fetchReason: ClientIntegrityTracker.TokenFetchReason,
        numRetries: Int = 0
    ): Single<ClientIntegrityToken> {
        return synchronized(clientIntegritySingleLock) {
            // A retry gives up if another fetch has already stored a token.
            if (numRetries > 0 && clientIntegrityToken.get() != null) {
                return Single.error(TokenAlreadyResolvedException())
            }
            val currentSingle = clientIntegritySingle ?: run {
                val clientRequestId = UUID.randomUUID().toString()
                // cache() makes every subscriber share one network call, and late subscribers
                // replay its result.
                val newSingle = clientIntegrityApi.getClientIntegrityToken(clientRequestId).cache()
                clientIntegritySingle = newSingle
                clientIntegrityTracker.trackIntegrityTokenFetch(
                    type = ClientIntegrityTracker.TokenFetchType.BEGIN,
                    retryCount = null,
                    requestId = null,
                    clientRequestId = clientRequestId,
                    fetchReason = fetchReason
                )
                // This subscription drives the request even when the caller ignores the returned
                // Single.
                val disposable = newSingle
                    .subscribeOn(Schedulers.io())
                    .subscribe({ token ->
                        synchronized(clientIntegritySingleLock) {
                            // Remaining lifetime at the moment of receipt. For example, 600000 ms
                            // left gives isAboutToExpire a 60000 ms refresh window.
                            val expiresInMs = token.expirationMillis - coreDateUtil.currentTimeInMillis
                            clientIntegrityToken.set(
                                TokenManagerClientIntegrityToken(token, scope, expiresInMs, clientRequestId)
                            )
                            // Cleared so that the next fetch issues a new request instead of
                            // replaying this result.
                            clientIntegritySingle = null
                        }
                        clientIntegrityTracker.trackIntegrityTokenFetch(
                            type = ClientIntegrityTracker.TokenFetchType.SUCCESS,
                            retryCount = null,
                            requestId = token.requestId,
                            clientRequestId = clientRequestId,
                            fetchReason = fetchReason
                        )
                    }, { error ->
                        synchronized(clientIntegritySingleLock) {
                            clientIntegritySingle = null
                        }
                        clientIntegrityTracker.trackIntegrityTokenFetch(
                            type = ClientIntegrityTracker.TokenFetchType.FAILURE,
                            retryCount = numRetries,
                            requestId = null,
                            clientRequestId = clientRequestId,
                            fetchReason = fetchReason
                        )
                        if (shouldRetry) {
                            // Only callers that asked for retries get them.
                            // getClientIntegrityToken passes false for a first fetch or a refresh.
                            scheduleClientIntegrityRetryFromError(scope, fetchReason, numRetries)
                        }
                    })
                disposables += disposable
                newSingle
            }
            currentSingle
        }
    }

    private fun scheduleClientIntegrityRetryFromError(
        scope: Scope,
        fetchReason: ClientIntegrityTracker.TokenFetchReason,
        numRetries: Int
    ) {
        // Exponential backoff with random jitter
        val reservoir = (1 + randomHelper.random()) * ((MAX_RESERVOIR_SECONDS).toDouble().pow(numRetries + 1))
        // Failures at numRetries 0, 1 and 2 schedule a retry, so there are at most three retries
        // after the first attempt. For example, with random() returning 0.5, the first delay is
        // 1.5 × 5 = 7.5, truncated to 7 seconds.
        if (numRetries < MAX_RETRIES) {
            val timer = Single.timer(reservoir.toLong(), TimeUnit.SECONDS)
            disposables += timer.safeSubscribe {
                // Skips the retry if fetchNewToken has set a different scope object since the
                // failure.
                if (this.scope.get() === scope) {
                    maybeSubscribeForClientIntegrity(
                        shouldRetry = true,
                        scope = scope,
                        fetchReason = fetchReason,
                        numRetries = numRetries + 1
                    )
                }
            }
        }
    }

    private class TokenAlreadyResolvedException : Exception()
}
