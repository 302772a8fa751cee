/*
 * Holds the arguments for a purchase-offer GraphQL input, with equality, hashing and text form
 * written by hand over all thirteen constructor properties. Each property typed Optional defaults
 * to Optional.Absent, so a caller sets only the ones it needs. The other six (offerID,
 * paymentSession, purchasingUserID, quantity, tagBindings and giftless fields aside) have no
 * default and must be given. equals, hashCode and toString each walk the fields in the same
 * declaration order, which keeps equal instances hashing alike.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class PurchaseOfferInput(
	val billingAuthInfo: Optional<BillingAuthInfo?> = Optional.Absent,
	val giftRecipientUserIDs: Optional<List<String>?> = Optional.Absent,
	val offerID: String,
	val paymentSession: PaymentSession,
	val purchasingUserID: String,
	val quantity: Int,
	val tagBindings: kotlin.collections.List<OfferTagBindingInput>,
	val tenantTracking: Optional<String?> = Optional.Absent,
	val purchaseType: Optional<OfferPurchaseType?> = Optional.Absent,
	val userInputTotal: Optional<MoneyInput?> = Optional.Absent,
	val paymentInstrument: Optional<PaymentInstrumentInput?> = Optional.Absent,
	val donationInfo: Optional<DonationInfoInput?> = Optional.Absent,
	val referrerData: Optional<SubscriptionReferrerData?> = Optional.Absent
) {
	/**
	 * Returns true at once on identity, otherwise false at the first field that differs; a new
	 * property must be added here and in hashCode together or equal objects could hash apart.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PurchaseOfferInput) return false
		if (billingAuthInfo != other.billingAuthInfo) return false
		if (giftRecipientUserIDs != other.giftRecipientUserIDs) return false
		if (offerID != other.offerID) return false
		if (paymentSession != other.paymentSession) return false
		if (purchasingUserID != other.purchasingUserID) return false
		if (quantity != other.quantity) return false
		if (tagBindings != other.tagBindings) return false
		if (tenantTracking != other.tenantTracking) return false
		if (purchaseType != other.purchaseType) return false
		if (userInputTotal != other.userInputTotal) return false
		if (paymentInstrument != other.paymentInstrument) return false
		if (donationInfo != other.donationInfo) return false
		if (referrerData != other.referrerData) return false
		return true
	}

	override fun hashCode(): Int {
		// Folds each field as result = 31 * result + field hash, wrapping on Int overflow; with
		// only two fields whose hashes are a and b this would give 31 * a + b.
		var result = billingAuthInfo.hashCode()
		result = 31 * result + giftRecipientUserIDs.hashCode()
		result = 31 * result + offerID.hashCode()
		result = 31 * result + paymentSession.hashCode()
		result = 31 * result + purchasingUserID.hashCode()
		result = 31 * result + quantity.hashCode()
		result = 31 * result + tagBindings.hashCode()
		result = 31 * result + tenantTracking.hashCode()
		result = 31 * result + purchaseType.hashCode()
		result = 31 * result + userInputTotal.hashCode()
		result = 31 * result + paymentInstrument.hashCode()
		result = 31 * result + donationInfo.hashCode()
		result = 31 * result + referrerData.hashCode()
		return result
	}

	override fun toString(): String {
		return "PurchaseOfferInput(billingAuthInfo=$billingAuthInfo, giftRecipientUserIDs=$giftRecipientUserIDs, offerID=$offerID, paymentSession=$paymentSession, purchasingUserID=$purchasingUserID, quantity=$quantity, tagBindings=$tagBindings, tenantTracking=$tenantTracking, purchaseType=$purchaseType, userInputTotal=$userInputTotal, paymentInstrument=$paymentInstrument, donationInfo=$donationInfo, referrerData=$referrerData)"
	}
}
