/*
 * Converts a bits-products query result into a BitsCatalogResponse and maps each product's raw
 * type string to a ProductType. With skuSupport on, products whose offer ID is null or blank are
 * dropped; with it off, every product is kept with an empty offer ID.
 */
package tv.twitch.android.api.parsers

import javax.inject.Inject
import tv.twitch.android.models.bits.BitsCatalogResponse
import tv.twitch.android.models.bits.BitsProductModel
import tv.twitch.gql.BitsProductsQuery

class BitsProductsParser @Inject constructor() {
    fun parseBitsProducts(data: BitsProductsQuery.Data, skuSupport: Boolean): BitsCatalogResponse {
        // A missing current user or product list yields an empty catalog, not null.
        val products = data.currentUser?.bitsProducts?.mapNotNull { product ->
            if(skuSupport) {
                // Products without an offer ID can't be purchased and are skipped
                product.offerID?.let { if (it.isBlank()) null else BitsProductModel(
                    product.id,
                    product.offerID,
                    product.amount,
                    product.promo?.title,
                    product.promo?.type,
                    product.promo?.id,
                    product.restrictedToCurrencies,
                    product.type.rawValue.getProductType()
                ) }
            }else{
                // Without SKU support the server's offer ID is ignored and an empty string is
                // stored instead.
                BitsProductModel(
                    product.id,
                    "",
                    product.amount,
                    product.promo?.title,
                    product.promo?.type,
                    product.promo?.id,
                    product.restrictedToCurrencies,
                    product.type.rawValue.getProductType()
                )
            }
        }.orEmpty()
        // The catalog keeps the server's product order, minus any dropped products.
        return BitsCatalogResponse(products)
    }

    /**
     * A raw product type not listed is UNKNOWN.
     */
    private fun String.getProductType(): BitsProductModel.ProductType =
        BitsProductModel.ProductType.values().firstOrNull { it.value == this }
            ?: BitsProductModel.ProductType.UNKNOWN
}
