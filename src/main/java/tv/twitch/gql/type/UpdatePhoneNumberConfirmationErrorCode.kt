/*
 * Maps phone number confirmation error strings onto enum constants, with UNKNOWN__ catching any
 * string not declared here.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UpdatePhoneNumberConfirmationErrorCode(
  val rawValue: String,
) {
  REAUTH_NEEDED("REAUTH_NEEDED"),
  INVALID_PHONE_NUMBER("INVALID_PHONE_NUMBER"),
  REQUEST_THROTTLED("REQUEST_THROTTLED"),
  LIMIT_REACHED("LIMIT_REACHED"),
  INVALID_OTP("INVALID_OTP"),
  MISSING_OTP("MISSING_OTP"),
  PHONE_LINKED_TO_SUSPENDED_ACCOUNT("PHONE_LINKED_TO_SUSPENDED_ACCOUNT"),
  PHONE_NUMBER_DISABLED_FOR_REUSE("PHONE_NUMBER_DISABLED_FOR_REUSE"),
  /**
   * UNKNOWN_ERROR is a code the schema declares, unlike UNKNOWN__ below, which is not in the
   * schema list.
   */
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Lists the nine schema values in constant order, leaving out UNKNOWN__.
     */
    val type: EnumType = EnumType(
      name = "UpdatePhoneNumberConfirmationErrorCode",
      values = listOf(
          "REAUTH_NEEDED",
          "INVALID_PHONE_NUMBER",
          "REQUEST_THROTTLED",
          "LIMIT_REACHED",
          "INVALID_OTP",
          "MISSING_OTP",
          "PHONE_LINKED_TO_SUSPENDED_ACCOUNT",
          "PHONE_NUMBER_DISABLED_FOR_REUSE",
          "UNKNOWN_ERROR"
      )
    )

    /**
     * Returns the first constant whose rawValue equals the input exactly. For example,
     * "UNKNOWN_ERROR" gives UNKNOWN_ERROR, while an unlisted "NEW_CODE" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): UpdatePhoneNumberConfirmationErrorCode {
      for (v in UpdatePhoneNumberConfirmationErrorCode.values()) {
        if (v.rawValue == rawValue) return v
      }
      return UNKNOWN__
    }
  }
}
