package tv.twitch.android.network.clientintegrity

import io.reactivex.Single
import javax.inject.Inject
import kotlin.math.abs
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Tag
import tv.twitch.android.network.NorvoMexTracker
import tv.twitch.android.network.retrofit.NorvoMexInterceptionSource
import tv.twitch.android.util.CoreDateUtil

class ClientIntegrityApi @Inject constructor(
    private val clientIntegrityService: ClientIntegrityService,
    private val norvoMexTracker: NorvoMexTracker,
    private val coreDateUtil: CoreDateUtil
) {
    interface ClientIntegrityService {
        @POST("integrity")
        fun getClientIntegrityToken(
            @Header("Client-Request-Id") clientRequestId: String,
            @Tag source: NorvoMexInterceptionSource = NorvoMexInterceptionSource.CLIENT_INTEGRITY
        ): Single<Response<ClientIntegrityToken>>
    }

    /**
     * Get a Client-Integrity token from the mobile-integrity service.
     * It then adjusts the [ClientIntegrityToken] [ClientIntegrityToken.expirationMillis]  by the different between
     * the time when the request was made and when it was received/parsed.
     *
     * @param clientRequestId: a unique identifier for the request
     */
    fun getClientIntegrityToken(clientRequestId: String): Single<ClientIntegrityToken> {
        return clientIntegrityService.getClientIntegrityToken(clientRequestId)
            .doOnSubscribe {
                // This runs on every subscription, so each retry counts as a new attempt.
                norvoMexTracker.trackIntegrityTokenAttemptGetHeader()
            }
            .map { response ->
                val dateHeader = response.headers().getDate("Date")
                // The server Date header is preferred. Falling back to the local clock makes the
                // skew near zero, so no adjustment is made.
                val timeStampMillis = dateHeader?.time ?: coreDateUtil.currentTimeInMillis
                if (!response.isSuccessful) {
                    // A non-2xx response fails the Single instead of emitting a token.
                    throw Result.response(response).error() ?: IllegalStateException()
                }
                // A null body makes the mapper return null, which RxJava 2 reports as an error.
                response.body()?.let {
                    it.copy(
                        expirationMillis = getAdjustedClientsideExpirationMs(
                            expirationMillis = it.expirationMillis,
                            responseTimeMillis = timeStampMillis,
                            nowMillis = coreDateUtil.currentTimeInMillis
                        )
                    )
                }
            }
    }

    /**
     * adjust the expiration value by the difference between the time the request was made and when it was
     * parsed/received.  If that difference is not greater than the [MAXIMUM_CLOCK_SKEW], then we will use the raw
     * value of expiration (ie: don't adjust anything)
     */
    private fun getAdjustedClientsideExpirationMs(
        expirationMillis: Long,
        responseTimeMillis: Long,
        nowMillis: Long,
        maximumClockSkew: Long = MAXIMUM_CLOCK_SKEW
    ): Long {
        // adjust expiration by the difference between [Date] and the current system time
        val timeSkew = nowMillis - responseTimeMillis
        // The check is strictly greater than. With Date 100000 and now 115000, the skew is 15000,
        // so an expiration of 200000 becomes 215000. A 5000 skew leaves 200000 unchanged, and a
        // negative skew moves the expiration earlier.
        return if (abs(timeSkew) > maximumClockSkew) {
            expirationMillis + timeSkew
        } else {
            // if the skew is small, don't adjust anything
            expirationMillis
        }
    }

    companion object {
        /**
         * 10 seconds, in milliseconds.
         */
        private const val MAXIMUM_CLOCK_SKEW = 10000L
    }
}
