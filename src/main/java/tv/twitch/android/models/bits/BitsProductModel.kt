/*
 * Describes one Bits product as mapped by Gson, with the JSON field _id read into id, plus amount,
 * title, promo and currency limits.
 */
package tv.twitch.android.models.bits

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BitsProductModel(
    @SerializedName("_id") var id: String,
    val offerId: String,
    var bitsAmount: Int,
    var localizedTitle: String?,
    var promoType: String?,
    var promoId: String?,
    var restrictedToCurrencies: List<String>,
    var productType: ProductType
) {
    /**
     * True only when offerId equals the LegacyOfferId constant.
     */
    fun isLegacy(): Boolean {
        return offerId == LegacyOfferId
    }

    @Keep
    enum class ProductType(val value: String) {
        /**
         * Each type keeps its string form in value.
         */
        PURCHASABLE("PURCHASED_PRODUCT"),
        UNKNOWN("UNKNOWN");
    }

    companion object {
        const val LegacyOfferId = ""
    }
}
