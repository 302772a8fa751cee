package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A money amount in a pub-sub message: amount in minor units of currencyCode.
 */
@Keep
data class HypeTrainAmountData(
    @SerializedName("amount") val amount: Int,
    @SerializedName("minor_units") val minorUnits: Int,
    @SerializedName("currency_code") val currencyCode: String
)
