/*
 * Pub-sub response model whose only subtype wraps a DropsClaim found under the JSON key "data".
 */
package tv.twitch.android.shared.drops.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class DropsClaimPubSubResponse {
    /**
     * Reading type before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var type: String

    @Keep
    data class DropsClaimContainer(
        @SerializedName("data")
        val container: DropsClaim
    ) : DropsClaimPubSubResponse()
}
