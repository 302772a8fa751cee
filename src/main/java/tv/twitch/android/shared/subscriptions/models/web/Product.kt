package tv.twitch.android.shared.subscriptions.models.web

import androidx.annotation.Keep

/**
 * The product a subscription ticket is for ([UserSubscriptionObject.product]) from the
 * subscriptions web API. No caller reads its fields yet, so it holds none.
 */
@Keep
class Product
