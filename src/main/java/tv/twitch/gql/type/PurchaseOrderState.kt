/*
 * Maps purchase-order states between schema strings and enum constants, falling back to UNKNOWN__
 * when a received string matches none of them.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PurchaseOrderState(
	val rawValue: String
) {
	/**
	 * UNKNOWN is a schema value of its own, separate from the UNKNOWN__ fallback;
	 * safeValueOf("UNKNOWN") returns this constant, not UNKNOWN__.
	 */
	UNKNOWN("UNKNOWN"),
	INITIATED("INITIATED"),
	PAYMENT_PENDING("PAYMENT_PENDING"),
	FULFILLMENT_INITIATED("FULFILLMENT_INITIATED"),
	SUCCESS("SUCCESS"),
	THREE_D_SECURE_CHALLENGE_REQUIRED("THREE_D_SECURE_CHALLENGE_REQUIRED"),
	FAILED("FAILED"),
	CANCEL_BENEFITS_INITIATED("CANCEL_BENEFITS_INITIATED"),
	BENEFITS_CANCELLED("BENEFITS_CANCELLED"),
	REFUND_INITIATED("REFUND_INITIATED"),
	REFUND_APPLIED("REFUND_APPLIED"),
	REFUND_FAILED("REFUND_FAILED"),
	UNKNOWN__("UNKNOWN__");

	companion object {
		/**
		 * Names the twelve schema states; UNKNOWN__ is left out, so it is not among the values the
		 * schema type lists.
		 */
		val type = EnumType("PurchaseOrderState", listOf("UNKNOWN", "INITIATED", "PAYMENT_PENDING", "FULFILLMENT_INITIATED", "SUCCESS", "THREE_D_SECURE_CHALLENGE_REQUIRED", "FAILED", "CANCEL_BENEFITS_INITIATED", "BENEFITS_CANCELLED", "REFUND_INITIATED", "REFUND_APPLIED", "REFUND_FAILED"))
		/**
		 * Compares rawValue against each constant in declaration order, e.g. "REFUND_FAILED" gives
		 * REFUND_FAILED and an unmatched string gives UNKNOWN__.
		 */
		fun safeValueOf(rawValue: String): PurchaseOrderState = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
	}
}
