/*
 * Carries the arguments of an Android payment request, comparing instances by value across all
 * seven fields and hashing them consistently with that comparison.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Only giftRecipientUserIDs and trackingData are Optional, so they can be left absent or sent as
 * explicit null; every other field must always be supplied.
 */
class ProcessAndroidPaymentInput(
  val giftRecipientUserIDs: Optional<List<String>?>,
  val offerID: String,
  val purchasingUserID: String,
  val quantity: Int,
  val receiptData: AndroidReceiptDataInput,
  val tagBindings: List<OfferTagBindingInput>,
  val trackingData: Optional<AndroidPaymentTrackingDataInput?>,
) {
  /**
   * Two inputs are equal only when all seven fields match, and Optional fields compare absent and
   * null as different states.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProcessAndroidPaymentInput) return false
    return giftRecipientUserIDs == other.giftRecipientUserIDs
        && offerID == other.offerID
        && purchasingUserID == other.purchasingUserID
        && quantity == other.quantity
        && receiptData == other.receiptData
        && tagBindings == other.tagBindings
        && trackingData == other.trackingData
  }

  /**
   * Folds the field hashes in the same order as equals, using the usual multiply-by-31 step so
   * that reordering fields changes the hash.
   */
  override fun hashCode(): Int {
    var result = giftRecipientUserIDs.hashCode()
    result = 31 * result + offerID.hashCode()
    result = 31 * result + purchasingUserID.hashCode()
    result = 31 * result + quantity.hashCode()
    result = 31 * result + receiptData.hashCode()
    result = 31 * result + tagBindings.hashCode()
    result = 31 * result + trackingData.hashCode()
    return result
  }

  /**
   * Prints every field, including receipt and tracking data, in declaration order.
   */
  override fun toString(): String = "ProcessAndroidPaymentInput(giftRecipientUserIDs=$giftRecipientUserIDs, offerID=$offerID, purchasingUserID=$purchasingUserID, quantity=$quantity, receiptData=$receiptData, tagBindings=$tagBindings, trackingData=$trackingData)"
}
