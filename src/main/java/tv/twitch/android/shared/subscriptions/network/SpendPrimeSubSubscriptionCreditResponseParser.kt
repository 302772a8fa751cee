/*
 * Turns the spend-credit mutation result into the app's response model, copying the error code and
 * the benefit product owner's channel id and display name. Each field is read through safe calls,
 * so a missing payload, error or owner simply leaves that field null.
 */
package tv.twitch.android.shared.subscriptions.network

import javax.inject.Inject
import tv.twitch.android.shared.subscriptions.pub.models.SpendPrimeSubscriptionCreditResponse
import tv.twitch.gql.SpendPrimeSubscriptionCreditMutation
import tv.twitch.gql.type.SpendSubscriptionCreditErrorCode

/** Parser to transform a SpendPrimeSubscriptionCreditMutation.Data to a SpendPrimeSubscriptionCreditResponse. */
class SpendPrimeSubSubscriptionCreditResponseParser @Inject constructor() {

    /** Transform Apollo data to a [SpendPrimeSubscriptionCreditResponse]. */
    fun parseSpendPrimeSubSubscriptionCreditResponse(data: SpendPrimeSubscriptionCreditMutation.Data) =
            SpendPrimeSubscriptionCreditResponse(
                    errorCode = parseSpendSubscriptionCreditErrorCode(data.spendSubscriptionCredit?.error?.code),
                    channelId = data.spendSubscriptionCredit?.subscriptionBenefit?.product?.owner?.id,
                    channelDisplayName = data.spendSubscriptionCredit?.subscriptionBenefit?.product?.owner?.displayName
            )

    /**
     * Covers every generated constant plus null without an else, so a new server code breaks
     * compilation until it is mapped. UNKNOWN__ becomes UNKNOWN, and a null code (no payload or no
     * error) stays null.
     */
    private fun parseSpendSubscriptionCreditErrorCode(
            code: SpendSubscriptionCreditErrorCode?
    ): SpendPrimeSubscriptionCreditResponse.SpendSubscriptionCreditErrorCode? =
            when (code) {
                SpendSubscriptionCreditErrorCode.TOO_MANY_RECENT_SPENDS ->
                    SpendPrimeSubscriptionCreditResponse.SpendSubscriptionCreditErrorCode.TOO_MANY_RECENT_SPENDS
                SpendSubscriptionCreditErrorCode.UNABLE_TO_SPEND ->
                    SpendPrimeSubscriptionCreditResponse.SpendSubscriptionCreditErrorCode.UNABLE_TO_SPEND
                SpendSubscriptionCreditErrorCode.UNKNOWN__ ->
                    SpendPrimeSubscriptionCreditResponse.SpendSubscriptionCreditErrorCode.UNKNOWN
                null -> null
            }
}
