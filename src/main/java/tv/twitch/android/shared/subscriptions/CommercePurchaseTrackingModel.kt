/*
 * Bundles one purchase's tracking data: fixed session data, with product and validation data left
 * null until set.
 */
package tv.twitch.android.shared.subscriptions

import tv.twitch.android.models.commerce.CommerceProductTrackingData

class CommercePurchaseTrackingModel(
    val sessionData: CommerceSessionTrackingData,
    var productData: CommerceProductTrackingData? = null,
    var validationData: CommercePurchaseValidationTrackingData? = null
)
