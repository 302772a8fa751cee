/*
 * Pairs a Play Billing purchase with the sku details of its product.
 */
package tv.twitch.android.shared.billing.models

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

data class PurchaseSkuDetails(val purchase: Purchase, val skuDetails: SkuDetails)
