package tv.twitch.android.shared.nielsen

import javax.inject.Inject
import javax.inject.Named
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import tv.twitch.android.network.retrofit.NoOpCallback

/**
 * Event tracking for Nielsen's server-to-server pings.
 */
class NielsenS2SApi @Inject constructor(@Named("krakenRetrofit") retrofit: Retrofit) {

    /** Use this enum class to determine which type of ping should be sent to Nielsen's backend. */
    enum class PingType(val value: Int) {
        /**
         * The value, not the name, is sent as the pingtype query parameter.
         */
        StartSession(value = 1),

        EndSession(value = 3);
    }

    data class NielsenS2SPing(
        val sessionId: String,
        val streamId: String,
        val pingType: PingType,
        val timestamp: Long,
        val adIdentifier: String?,
        val product: String
    )

    private interface NielsenS2SService {
        @GET("https://secure-sts-prod.imrworldwide.com/cgi-bin/gn?apid=YOUR_NIELSEN_APP_ID&prd=audit")
        fun firePing(
            @Query("sessionid") sessionId: String,
            @Query("streamid") streamId: String,
            @Query("pingtype") pingType: Int,
            @Query("createtm") timestamp: Long,
            @Query("devid") adIdentifier: String?,
            @Query("uoo") isUserOptedOut: Int,
            @Query("product") product: String
        ): Call<Void>
    }

    private val service: NielsenS2SService = retrofit.create(NielsenS2SService::class.java)

    /** Used to send a ping event to Nielsen's backend. Fire and forget, no callback. */
    fun ping(ping: NielsenS2SPing, isUserOptedOut: Boolean) {
        // Responses and failures are ignored and nothing is retried. Opt-out goes out as 1 or 0,
        // and Retrofit leaves out devid when adIdentifier is null.
        service.firePing(
            sessionId = ping.sessionId,
            streamId = ping.streamId,
            pingType = ping.pingType.value,
            timestamp = ping.timestamp,
            adIdentifier = ping.adIdentifier,
            isUserOptedOut = if (isUserOptedOut) 1 else 0,
            product = ping.product
        ).enqueue(NoOpCallback())
    }
}
