package tv.twitch.android.shared.watchpartysdk.api

import com.google.gson.Gson
import io.reactivex.Single
import java.io.IOException
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import tv.twitch.android.shared.watchpartysdk.api.model.UserPinInfoResponse
import tv.twitch.android.shared.watchpartysdk.api.model.ValidatePinRequest
import tv.twitch.android.shared.watchpartysdk.api.model.ValidatePinResponse
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager

/**
 * The parental controls calls of the device proxy: the user's PIN settings and the check of an
 * entered PIN. configure sets the proxy's base URL; each call is signed with the Amazon access
 * token, as the SDK's other requests are.
 */
class WatchPartyParentalControlsApiClient @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val authManager: AuthManager
) {
    private val gson = Gson()
    private var baseUrl: String? = null

    fun configure(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun getPinInfo(): Single<UserPinInfoResponse> =
        call(PIN_INFO_PATH, null, UserPinInfoResponse::class.java)

    fun validatePin(pin: String): Single<ValidatePinResponse> =
        call(VALIDATE_PIN_PATH, gson.toJson(ValidatePinRequest(pin)), ValidatePinResponse::class.java)

    /**
     * A GET without a body, a POST of JSON with one; an unconfigured client or a response that is
     * not 2xx fails the Single.
     */
    private fun <T : Any> call(path: String, jsonBody: String?, type: Class<T>): Single<T> =
        Single.fromCallable {
            val url = baseUrl ?: throw IllegalStateException("Parental controls client is not configured")
            val builder = Request.Builder().url(url + path)
            authManager.amazonAccessToken?.let { builder.header("Authorization", "Bearer $it") }
            if (jsonBody != null) {
                builder.post(jsonBody.toRequestBody(JSON))
            }
            okHttpClient.newCall(builder.build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $path")
                gson.fromJson(response.body?.charStream(), type)
            }
        }

    private companion object {
        const val PIN_INFO_PATH = "parentalControls/pinInfo"
        const val VALIDATE_PIN_PATH = "parentalControls/validatePin"
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
