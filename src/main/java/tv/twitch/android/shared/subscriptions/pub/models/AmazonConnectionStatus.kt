/*
 * Models an Amazon account link as unknown, not connected, or connected with Prime and credit
 * flags and an optional renewal date.
 */
package tv.twitch.android.shared.subscriptions.pub.models

import java.util.Date

sealed class AmazonConnectionStatus {
    object Unknown : AmazonConnectionStatus()
    data class Connected(
        val hasPrime: Boolean,
        val hasPrimeCreditAvailable: Boolean,
        val renewalDate: Date?,
        val willRenew: Boolean
    ) : AmazonConnectionStatus()

    object NotConnected : AmazonConnectionStatus()
}
