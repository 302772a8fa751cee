/*
 * Result of spending a Prime subscription credit; every field defaults to null, and the channel
 * fields are private.
 */
package tv.twitch.android.shared.subscriptions.pub.models

data class SpendPrimeSubscriptionCreditResponse(
    val errorCode: SpendSubscriptionCreditErrorCode? = null,
    private val channelId: String? = null,
    private val channelDisplayName: String? = null
) {
    enum class SpendSubscriptionCreditErrorCode {
        UNABLE_TO_SPEND,
        TOO_MANY_RECENT_SPENDS,
        UNKNOWN
    }
}
