package tv.twitch.android.models.ads.sponsored

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A channel's content policy properties as its pubsub topic pushes them: whether the stream now
 * carries branded content.
 */
@Keep
data class SponsoredStreamPubSubEvent(
    @SerializedName("type") val type: String?,
    @SerializedName("data") val data: Data?
) {
    @Keep
    data class Data(
        @SerializedName("has_branded_content") val hasBrandedContent: Boolean?
    )
}
