package tv.twitch.android.shared.subscriptions.models

import java.util.Date

/**
 * Because the class is sealed, a when over it must cover every state.
 */
sealed class ProductSubscriptionStatus {
    /**
     * Callers can match on Subscribed alone to treat every paid or gifted case alike.
     */
    sealed class Subscribed : ProductSubscriptionStatus() {
        // Paid with a Google token
        object WithAndroid : Subscribed()

        // Paid with a Google token, but subscription is set to cancel at next billing date
        object WithAndroidDNR : Subscribed()

        // Paid through Prime, thus subscribed
        object WithPrime : Subscribed()

        // Was given a gift subscription from another user
        object FromGift : Subscribed()

        // Paid with another platform
        object FromOtherPlatform : Subscribed()
    }

    /**
     * Only PrimeConnectedAndUsed carries data, and its renewal date may be null.
     */
    sealed class NotSubscribed : ProductSubscriptionStatus() {
        // Not eligible for a Prime subscription
        object PrimeNotEligible : NotSubscribed()

        // The Prime account hasn't been linked to the twitch account
        object PrimeNotConnected : NotSubscribed()

        // The linked Prime account is eligible for a sub, have not used it
        object PrimeConnectedAndAvailable : NotSubscribed()

        // The linked Prime account has already been used
        data class PrimeConnectedAndUsed(val primeRenewalDate: Date?) : NotSubscribed()
    }
}
