/*
 * Gson payload for an unban request update, mapping JSON keys onto renamed properties.
 */
package tv.twitch.android.shared.chat.pub.model.unbanrequests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps names intact so Gson can match the serialized keys.
 */
@Keep
data class RequestUpdatedContainer(
    @SerializedName("id") val requestId: String,
    @SerializedName("requester_id") val userId: String,
    @SerializedName("resolver_message") val resolverMessage: String?,
    @SerializedName("status") val status: UnbanRequestStatus
)
