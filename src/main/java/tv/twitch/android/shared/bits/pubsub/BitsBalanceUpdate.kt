package tv.twitch.android.shared.bits.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept through shrinking so Gson can fill fields by their serialized names.
 */
@Keep
data class BitsBalanceUpdate(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("balance") val balance: Int,
    @SerializedName("channel_total") val channelTotal: ChannelTotal
)
