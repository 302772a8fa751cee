package tv.twitch.android.shared.subscriptions.models.web

import androidx.annotation.Keep

/**
 * The purchase profile of a subscription ticket ([UserSubscriptionObject.purchaseProfile]) from the
 * subscriptions web API. No caller reads its fields yet, so it holds none.
 */
@Keep
class PurchaseProfile
