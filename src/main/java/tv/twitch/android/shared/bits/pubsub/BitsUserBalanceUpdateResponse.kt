/*
 * Sealed Gson response type for the user bits topic; the one subtype shown wraps the data payload
 * of a balance update.
 */
package tv.twitch.android.shared.bits.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class BitsUserBalanceUpdateResponse {
    /**
     * lateinit because Gson sets it by reflection; reading it before it is set throws.
     */
    @SerializedName("message_type")
    lateinit var type: String

    @Keep
    data class BitsBalanceUpdateEvent(
        @SerializedName("data") val bitsBalanceUpdate: BitsBalanceUpdate
    ) : BitsUserBalanceUpdateResponse()
}
