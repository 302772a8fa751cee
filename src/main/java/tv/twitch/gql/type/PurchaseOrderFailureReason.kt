/*
 * Maps purchase-order failure reasons between schema strings and enum constants, falling back to
 * UNKNOWN__ for any string not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PurchaseOrderFailureReason(
	val rawValue: String
) {
	BANK_DECLINED("BANK_DECLINED"),
	ENTITLEMENT_FAILED("ENTITLEMENT_FAILED"),
	INELIGIBLE("INELIGIBLE"),
	INVALID_PAYMENT_METHOD("INVALID_PAYMENT_METHOD"),
	SYSTEM_ERROR("SYSTEM_ERROR"),
	UNKNOWN("UNKNOWN"),
	UNKNOWN__("UNKNOWN__");

	companion object {
		/**
		 * UNKNOWN__ is left out of this list, so the schema type names only the six real reasons.
		 */
		val type = EnumType("PurchaseOrderFailureReason", listOf("BANK_DECLINED", "ENTITLEMENT_FAILED", "INELIGIBLE", "INVALID_PAYMENT_METHOD", "SYSTEM_ERROR", "UNKNOWN"))
		/**
		 * Linear scan over values(): "BANK_DECLINED" gives BANK_DECLINED, while an unlisted string
		 * such as "EXPIRED" gives UNKNOWN__.
		 */
		fun safeValueOf(rawValue: String): PurchaseOrderFailureReason = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
	}
}
