/*
 * Adds client-integrity headers to each outgoing request. The token goes in Client-Integrity when
 * the manager has one. The enforcement header is set to "1" when the manager asks for it. If
 * neither applies, the request goes on unchanged. Both values are read from the manager once per
 * request, before the request is built.
 */
package tv.twitch.android.network.clientintegrity

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class ClientIntegrityInterceptor @Inject constructor(
    private val clientIntegrityTokenManager: ClientIntegrityTokenManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val clientIntegrityToken = clientIntegrityTokenManager.getClientIntegrityToken()
        val clientIntegrityEnforcementHeader = clientIntegrityTokenManager.shouldSendEnforcementHeader()
        // The String check fails only for a null token.
        val response = if (clientIntegrityToken is String || clientIntegrityEnforcementHeader) {
            val requestWithClientIntegrityToken = chain.request()
                .newBuilder()
                .also { requestBuilder ->
                    clientIntegrityToken?.let {
                        requestBuilder.addHeader(CLIENT_INTEGRITY_HEADER_NAME, it)
                    }
                    if (clientIntegrityEnforcementHeader) {
                        requestBuilder.addHeader(CLIENT_INTEGRITY_SHOULD_ENFORCE_HEADER_NAME, "1")
                    }
                }
                .build()
            chain.proceed(requestWithClientIntegrityToken)
        } else {
            chain.proceed(chain.request())
        }
        return response
    }

    companion object {
        private const val CLIENT_INTEGRITY_HEADER_NAME = "Client-Integrity"
        private const val CLIENT_INTEGRITY_SHOULD_ENFORCE_HEADER_NAME = "Client-Integrity-Mobile-Enabled"
    }
}
