package tv.twitch.android.shared.watchpartysdk.api

import com.google.gson.Gson
import io.reactivex.Single
import java.io.IOException
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import tv.twitch.android.shared.watchpartysdk.api.model.SyncWatchPartyProgressRequest
import tv.twitch.android.shared.watchpartysdk.api.model.SyncWatchPartyProgressResponse
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager

/**
 * The device proxy's watch party status call: reports the viewer's position and drift and answers
 * with the host's state, target position and sync config. configure sets the proxy's base URL;
 * each call is signed with the Amazon access token.
 */
class WatchPartyStatusApiClient @Inject constructor(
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
    fun checkStatus(
        syncId: String,
        titleId: String,
        currentPosition: String,
        currentDrift: String,
        firstJoin: Boolean
    ): Single<SyncWatchPartyProgressResponse> =
        Single.fromCallable {
            val url = baseUrl ?: throw IllegalStateException("Watch party status client is not configured")
            val body = gson.toJson(SyncWatchPartyProgressRequest(syncId, titleId, currentPosition, currentDrift, firstJoin))
            val builder = Request.Builder().url(url + SYNC_PROGRESS_PATH).post(body.toRequestBody(JSON))
            authManager.amazonAccessToken?.let { builder.header("Authorization", "Bearer $it") }
            okHttpClient.newCall(builder.build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $SYNC_PROGRESS_PATH")
                gson.fromJson(response.body?.charStream(), SyncWatchPartyProgressResponse::class.java)
            }
        }

    private companion object {
        const val SYNC_PROGRESS_PATH = "watchParty/syncWatchPartyProgress"
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
