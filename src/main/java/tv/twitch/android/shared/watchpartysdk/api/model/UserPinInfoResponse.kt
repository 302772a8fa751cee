/*
 * Gson model joining intlCustomerPinInfo with a TerritoryPinInfo, which holds just the pin length.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserPinInfoResponse(
    @SerializedName("intlCustomerPinInfo") val intlCustomerPinInfo: IntlCustomerPinInfo,
    @SerializedName("territoryPinInfo") val territoryPinInfo: TerritoryPinInfo,
)
