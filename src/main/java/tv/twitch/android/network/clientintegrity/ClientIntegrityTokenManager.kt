package tv.twitch.android.network.clientintegrity

import io.reactivex.Single

/**
 * A null getClientIntegrityToken means there is no token. ClientIntegrityInterceptor then omits
 * the Client-Integrity header.
 */
interface ClientIntegrityTokenManager {

    /**
     * Get the current Client Integrity Token, if any
     */
    fun getClientIntegrityToken(): String?

    /**
     * Returns true if the Client Integrity enforcement header should be sent
     */
    fun shouldSendEnforcementHeader(): Boolean

    /**
     * Returns a single that fetches a new client integrity token which emits the token when complete, or the error if
     * we fail
     */
    fun getClientIntegrityTokenSingle(throwable: Throwable): Single<ClientIntegrityToken>

    /**
     * Fetch a new token
     */
    fun fetchNewToken(scope: Scope)

    /**
     * cleanup
     */
    fun cleanResources()
}
