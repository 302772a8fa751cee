/*
 * Mass gift notice data, with both display names private, so outside code reads only tier and
 * counts.
 */
package tv.twitch.android.shared.subscriptions.models

data class MassGiftSubscriptionNoticeInfo(
    private val userDisplayName: String?,
    private val channelDisplayName: String,
    val tierType: TierType,
    val senderCount: Int,
    val massGiftCount: Int
)
