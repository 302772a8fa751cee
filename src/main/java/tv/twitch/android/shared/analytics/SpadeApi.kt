/*
 * Sends analytics events to a Spade endpoint as Base64-encoded plain-text POST bodies through a
 * Retrofit service. The target is a base URL read from shared preferences on each send, unless the
 * caller forces the default, so a stored value redirects every later request. Single events go out
 * as one JSON object, while batches are first joined into a JSON array string. Each request's
 * result goes to the failure throttler and then to an optional caller callback, and failures are
 * also logged.
 */
package tv.twitch.android.shared.analytics

import android.content.SharedPreferences
import android.util.Base64
import java.io.UnsupportedEncodingException
import javax.inject.Inject
import javax.inject.Named
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import tv.twitch.android.network.retrofit.ApiCallback
import tv.twitch.android.network.retrofit.ErrorResponse
import tv.twitch.android.shared.analytics.SpadeApi.SpadeUrlOverride.FORCE_DEFAULT
import tv.twitch.android.shared.analytics.SpadeApi.SpadeUrlOverride.NO_OVERRIDE
import tv.twitch.android.util.LoggerUtil
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.StringUtils

class SpadeApi @Inject constructor(
    private val loggerUtil: LoggerUtil,
    private val spadeService: SpadeService,
    @Named(SpadeSharedPrefsModuleProvider.SPADE_PREFERENCES) private val spadeSharedPrefs: SharedPreferences,
    val failureThrottler: FailureThrottler
) {
    /**
     * FORCE_DEFAULT ignores any stored URL; NO_OVERRIDE uses the stored URL when it is non-empty.
     */
    enum class SpadeUrlOverride {
        FORCE_DEFAULT, NO_OVERRIDE
    }

    /**
     * The URL is passed per call, so one service instance can post to either the default or the
     * stored base URL.
     */
    interface SpadeService {
        @POST
        fun sendEvent(
            @Url url: String,
            @Body requestBody: RequestBody
        ): Call<Void>
    }

    /**
     * True when the preference holds a non-empty value that differs from the default; an empty or
     * missing stored value counts as no custom URL.
     */
    fun hasCustomUrl(): Boolean {
        return !StringUtils.equals(getSpadeBaseUrl(), DEFAULT_SPADE_BASE_URL)
    }

    @Synchronized
    fun getSpadeBaseUrl(spadeUrlOverride: SpadeUrlOverride = NO_OVERRIDE) = when (spadeUrlOverride) {
        FORCE_DEFAULT -> DEFAULT_SPADE_BASE_URL
        // An empty or missing preference string gives null from ifStringNotEmpty, and the elvis
        // operator falls back to the default.
        NO_OVERRIDE ->
            NullableUtils.ifStringNotEmpty(spadeSharedPrefs.getString("high_quality_video_url", "")) { it }
                ?: DEFAULT_SPADE_BASE_URL
    }

    fun sendEvent(
        event: JSONObject,
        callback: ApiCallback<Void>? = null,
        spadeUrlOverride: SpadeUrlOverride = NO_OVERRIDE
    ) {
        sendEventData(getSpadeBaseUrl(spadeUrlOverride), event.toString(), callback)
    }

    fun sendEventsBatch(events: List<JSONObject>) {
        sendEventData(getSpadeBaseUrl(), convertEventListToString(events))
    }

    private fun sendEventData(
        url: String,
        data: String,
        callback: ApiCallback<Void>? = null
    ) {
        // The service call only happens when encoding yields a non-empty string; otherwise the
        // event is dropped and no request is made.
        base64EncodeAndRun(data) { encodedData ->
            val requestBody = encodedData.toRequestBody(CONTENT_TYPE_TEXT.toMediaTypeOrNull())
            spadeService.sendEvent(url, requestBody).enqueue(getSendEventCallback(callback))
        }
    }

    private fun base64EncodeAndRun(data: String, statement: (base64EncodedData: String) -> Unit) {
        NullableUtils.ifStringNotEmpty(base64UrlSafeEncodeEventData(data)) {
            // Any Throwable raised while building or enqueuing the request is caught and logged,
            // so it never reaches the caller and the caller's callback is not invoked.
            try {
                statement(it)
            } catch (e: Throwable) {
                loggerUtil.e("Unable to send event data: $e")
            }
        }
    }

    /**
     * For both outcomes the throttler is updated before the caller's callback runs.
     */
    internal fun getSendEventCallback(callback: ApiCallback<Void>?) = object : ApiCallback<Void> {
        override fun onRequestSucceeded(v: Void?) {
            failureThrottler.onSuccess()
            callback?.onRequestSucceeded(v)
        }

        override fun onRequestFailed(error: ErrorResponse) {
            failureThrottler.onFailure()
            callback?.onRequestFailed(error)
            loggerUtil.e(error.toString())
        }

    }

    companion object {
        const val CONTENT_TYPE_TEXT = "text/plain; charset=utf-8"
        private const val DEFAULT_SPADE_BASE_URL = "https://spade.example"
    }

    /**
     * Example: the events {"a":1} and {"b":2} produce [{"a":1},{"b":2}]; whether the builder is
     * empty decides between opening the array and adding a comma.
     */
    private fun convertEventListToString(list: List<JSONObject>): String {
        // builds the JSON array by hand, in the form "[event,event]"
        val stringBuilder = StringBuilder()
        list.listIterator().forEach {
            stringBuilder.append(if (stringBuilder.isEmpty()) "[" else ",")
            stringBuilder.append(it.toString())
        }
        return stringBuilder.append("]").toString()
    }

    private fun base64UrlSafeEncodeEventData(data: String): String? {
        try {
            // URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP leaves out line breaks, so
            // the body is a single line. Null is returned only when UTF-8 encoding throws, and
            // base64EncodeAndRun then skips the send.
            return Base64.encodeToString(
                data.toByteArray(charset("UTF-8")),
                Base64.URL_SAFE or Base64.NO_WRAP
            )
        } catch (e: UnsupportedEncodingException) {
            loggerUtil.e("urlEncodeEventData - exception thrown: $e")
        }
        return null
    }
}
