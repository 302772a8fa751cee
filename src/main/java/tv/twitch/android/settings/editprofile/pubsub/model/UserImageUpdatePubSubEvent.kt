/*
 * Gson model for image-update pubsub payloads, whose event fields are bound to snake_case JSON
 * keys.
 */
package tv.twitch.android.settings.editprofile.pubsub.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class UserImageUpdatePubSubEvent {
    /**
     * Reading this before it has been set throws UninitializedPropertyAccessException.
     */
    lateinit var type: String

    @Keep
    class UploadImageEvent(
        @SerializedName("user_id") val userId: String,
        @SerializedName("image_type") val imageType: String,
        @SerializedName("status") val status: String,
        @SerializedName("upload_id") val uploadId: String
    ) :
        UserImageUpdatePubSubEvent()

}
