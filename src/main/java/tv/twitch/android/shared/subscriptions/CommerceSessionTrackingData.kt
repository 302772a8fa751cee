/*
 * Holds the tracking state of one commerce purchase session, keyed by a random UUID unless a
 * caller passes one in. The var fields let callers fill in product type, subscription status,
 * charge interval and Prime details as the session learns them, while source, channel and chat
 * metadata are fixed at construction. The hand-written equals, hashCode and toString cover every
 * field, as a data class would.
 */
package tv.twitch.android.shared.subscriptions

import java.util.UUID
import tv.twitch.android.models.commerce.CommercePurchaseScreen
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

class CommerceSessionTrackingData(
    val sessionId: UUID = UUID.randomUUID(),
    val source: CommercePurchaseScreen,
    var productType: CommerceProductType,
    val channelId: Int?,
    var isSubscribed: Boolean? = null,
    val chatModeMetadata: ChatModeMetadata,
    var chargeIntervalMonth: Int? = null,
    var isPrimeConnected: Boolean? = null,
    var isPrimeSubAvailable: Boolean? = null,
    val upsellSessionId: String? = null,
) {
    /**
     * Compares all ten properties in turn and returns false at the first mismatch, so two sessions
     * are equal only if their sessionId values match as well.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CommerceSessionTrackingData -> false
            sessionId != other.sessionId -> false
            source != other.source -> false
            productType != other.productType -> false
            channelId != other.channelId -> false
            isSubscribed != other.isSubscribed -> false
            chatModeMetadata != other.chatModeMetadata -> false
            chargeIntervalMonth != other.chargeIntervalMonth -> false
            isPrimeConnected != other.isPrimeConnected -> false
            isPrimeSubAvailable != other.isPrimeSubAvailable -> false
            upsellSessionId != other.upsellSessionId -> false
            else -> true
        }
    }

    /**
     * Combines the same fields with the usual multiply-by-31 pattern, and a null field adds 0.
     * Because mutable fields are included, changing productType or isSubscribed after storing the
     * object in a hash set or map key changes its hash, so the object can no longer be found
     * there.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + productType.hashCode()
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + (isSubscribed?.hashCode() ?: 0)
        result = 31 * result + chatModeMetadata.hashCode()
        result = 31 * result + (chargeIntervalMonth?.hashCode() ?: 0)
        result = 31 * result + (isPrimeConnected?.hashCode() ?: 0)
        result = 31 * result + (isPrimeSubAvailable?.hashCode() ?: 0)
        result = 31 * result + (upsellSessionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommerceSessionTrackingData(sessionId=$sessionId, source=$source, " +
            "productType=$productType, " +
            "channelId=$channelId, isSubscribed=$isSubscribed, " +
            "chatModeMetadata=$chatModeMetadata, " +
            "chargeIntervalMonth=$chargeIntervalMonth, isPrimeConnected=$isPrimeConnected, " +
            "isPrimeSubAvailable=$isPrimeSubAvailable, " +
            "upsellSessionId=$upsellSessionId)"
    }
}
