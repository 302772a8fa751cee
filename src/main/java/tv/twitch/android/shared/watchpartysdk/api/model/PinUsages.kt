/*
 * Gson model of four flags that say where a customer's PIN applies; it is nested in
 * IntlCustomerPinInfo.usages.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A missing JSON key leaves its flag false.
 */
@Keep
data class PinUsages (
    @SerializedName("legacyRoku")
    val legacyRoku: Boolean,
    @SerializedName("legacyWeb")
    val legacyWeb: Boolean,
    @SerializedName("playback")
    val playback: Boolean,
    @SerializedName("purchase")
    val purchase: Boolean,
) {
}
