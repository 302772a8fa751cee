/*
 * Turns a successful products response into another Success; only the input and output types are
 * fixed here.
 */
package tv.twitch.android.shared.subscriptions.pub

import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse

interface IDebugSubscriptionProductsModelFactory {
    fun addMoreMultiMonthOffersToResponse(parsedResponse: SubscriptionProductsResponse.Success): SubscriptionProductsResponse.Success
}
