/*
 * Gson model of a customer's PIN state, with the per-use flags nested in PinUsages.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * If the JSON has no key for pinSetup or usagesDefined, Gson leaves that field false, and it
 * leaves the nullable fields null.
 */
@Keep
data class IntlCustomerPinInfo (
    @SerializedName("lastUpdate")
    val lastUpdate: String?,
    @SerializedName("length")
    val length: Int?,
    @SerializedName("pinSetup")
    val pinSetup: Boolean,
    @SerializedName("usages")
    val usages: PinUsages?,
    @SerializedName("usagesDefined")
    val usagesDefined: Boolean,
) {
}
