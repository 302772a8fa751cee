/*
 * Pub-sub events for ad property refreshes; reading type before it is set throws.
 */
package tv.twitch.android.shared.player.ads.pubsub.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class AdPropertyRefreshEvent {

    @Keep
    data class PixelTrackingUpdate(
        @SerializedName("data") val container: PixelTrackingUpdateModel
    ) : AdPropertyRefreshEvent()

    lateinit var type: String
}
