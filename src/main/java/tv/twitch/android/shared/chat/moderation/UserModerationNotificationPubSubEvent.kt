/*
 * Models moderation PubSub notifications as a sealed class for Gson. Its one subtype wraps a data
 * object whose JSON keys are mapped by @SerializedName.
 */
package tv.twitch.android.shared.chat.moderation

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Moderation notification PubSub events, told apart by [type].
 */
@Keep
sealed class UserModerationNotificationPubSubEvent {

    @Keep
    data class AutoModCaughtMessage(
        @SerializedName("data")
        val data: Data,
    ) : UserModerationNotificationPubSubEvent() {
        data class Data(
            @SerializedName("message_id")
            private val messageId: String,

            @SerializedName("status")
            val status: CaughtMessageStatus,
        )
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var type: String
}
