/*
 * Holds a purchase together with its sku details, in the same shape as PurchaseSkuDetails.
 */
package tv.twitch.android.shared.billing.models

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

data class PurchaseTrackingModel(val purchase: Purchase, val skuDetails: SkuDetails)
