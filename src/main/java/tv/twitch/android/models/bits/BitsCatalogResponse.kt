/*
 * Wraps a catalog's product list, kept by @Keep through code shrinking.
 */
package tv.twitch.android.models.bits

import androidx.annotation.Keep

@Keep
data class BitsCatalogResponse(var products: List<BitsProductModel>)
