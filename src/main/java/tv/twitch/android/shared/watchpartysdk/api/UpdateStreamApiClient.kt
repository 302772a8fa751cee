package tv.twitch.android.shared.watchpartysdk.api

import com.google.gson.Gson
import io.reactivex.Single
import java.io.IOException
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import tv.twitch.android.shared.watchpartysdk.api.model.UpdateStreamEvent
import tv.twitch.android.shared.watchpartysdk.api.model.UpdateStreamResponse
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager

/**
 * The device proxy's update-stream call: tells the service that the viewer started, keeps playing
 * or stopped a title, at a position in whole seconds. The answer says when to call again.
 * configure sets the proxy's base URL; each call is signed with the Amazon access token.
 */
class UpdateStreamApiClient @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val authManager: AuthManager
) {
    private val gson = Gson()
    private var baseUrl: String? = null

    fun configure(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    /**
     * An unconfigured client or a response that is not 2xx fails the Single.
     */
    fun updateStream(titleId: String, event: UpdateStreamEvent, positionSeconds: Long): Single<UpdateStreamResponse> =
        Single.fromCallable {
            val url = baseUrl ?: throw IllegalStateException("Update stream client is not configured")
            val body = gson.toJson(
                mapOf("titleId" to titleId, "event" to event.stringValue, "timecodeSeconds" to positionSeconds)
            )
            val builder = Request.Builder().url(url + UPDATE_STREAM_PATH).post(body.toRequestBody(JSON))
            authManager.amazonAccessToken?.let { builder.header("Authorization", "Bearer $it") }
            okHttpClient.newCall(builder.build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $UPDATE_STREAM_PATH")
                gson.fromJson(response.body?.charStream(), UpdateStreamResponse::class.java)
            }
        }

    private companion object {
        const val UPDATE_STREAM_PATH = "playback/updateStream"
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
