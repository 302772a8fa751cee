/*
 * Maps error code strings returned for Android payment processing onto enum constants, with
 * UNKNOWN__ absorbing any code not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ProcessAndroidPaymentErrorCode(
  rawValue: String,
) {
  INELIGIBLE("INELIGIBLE"),
  INVALID_ARGUMENT("INVALID_ARGUMENT"),
  INTERNAL_SERVER_ERROR("INTERNAL_SERVER_ERROR"),
  UNAUTHENTICATED("UNAUTHENTICATED"),
  ALREADY_HANDLED("ALREADY_HANDLED"),
  UNKNOWN__("UNKNOWN__"),
  ;

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    /**
     * The five listed codes are the schema's values, and UNKNOWN__ is absent from the list.
     */
    val type: EnumType = EnumType(name = "ProcessAndroidPaymentErrorCode", listOf("INELIGIBLE", "INVALID_ARGUMENT", "INTERNAL_SERVER_ERROR", "UNAUTHENTICATED", "ALREADY_HANDLED"))

    /**
     * Linear, case-sensitive lookup by rawValue: "ALREADY_HANDLED" gives ALREADY_HANDLED, while
     * any new server code gives UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): ProcessAndroidPaymentErrorCode = ProcessAndroidPaymentErrorCode.values().find{ it.rawValue == rawValue } ?: ProcessAndroidPaymentErrorCode.UNKNOWN__
  }
}
