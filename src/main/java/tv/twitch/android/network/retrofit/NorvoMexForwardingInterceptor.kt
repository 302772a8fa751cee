package tv.twitch.android.network.retrofit

import io.norvomex.sdk.NorvoMex
import io.norvomex.sdk.NotReadyException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

import tv.twitch.android.network.NorvoMexTracker

/** Forwards to NorvoMex SDK logic for attestation, and tracks failures in cases where the SDK throws an [Exception] */
class NorvoMexForwardingInterceptor @Inject constructor(private val norvoMexTracker: NorvoMexTracker) : Interceptor {

    /**
     * The SDK interceptor is obtained on the first request, not when this class is injected.
     */
    private val norvoMexInterceptor: Interceptor by lazy {
        // Timeout needs to be in millis
        NorvoMex.obtainInterceptor(NORVOMEX_TIMEOUT_MS)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            norvoMexInterceptor.intercept(chain)
        } catch (e: Exception) {
            // Only requests tagged with a source are tracked, and untagged requests still follow
            // the rethrow rule below.
            val interceptionSource = chain.request().tag(NorvoMexInterceptionSource::class.java)

            interceptionSource?.let {
                when (it) {
                    NorvoMexInterceptionSource.LOGIN -> norvoMexTracker.trackLoginFailedGetHeader(e)
                    NorvoMexInterceptionSource.SIGNUP -> norvoMexTracker.trackSignUpFailedGetHeader(e)
                    NorvoMexInterceptionSource.CLIENT_INTEGRITY -> norvoMexTracker.trackIntegrityTokenFailedGetHeader(e)
                    else -> {}
                }
            }

            // The SDK not being ready yet is not fatal: send the request without its header
            if (e is NotReadyException) {
                chain.proceed(chain.request())
            } else {
                // Any other exception fails the call.
                throw e
            }
        }
    }

    companion object {
        /**
         * 15000 ms is 15 seconds for the SDK to produce its header.
         */
        private const val NORVOMEX_TIMEOUT_MS = 15000
    }
}
