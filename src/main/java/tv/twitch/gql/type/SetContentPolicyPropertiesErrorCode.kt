/*
 * Turns raw content-policy error strings into enum constants; any string not among the five listed
 * codes becomes UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SetContentPolicyPropertiesErrorCode(val rawValue: String) {
  REQUESTS_THROTTLED("REQUESTS_THROTTLED"),
  SAME_VALUE("SAME_VALUE"),
  MISSING_OWNER("MISSING_OWNER"),
  ACTIVE_ENFORCEMENT("ACTIVE_ENFORCEMENT"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  /**
   * For enums which are not yet defined in the client
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "SetContentPolicyPropertiesErrorCode",
      listOf("REQUESTS_THROTTLED", "SAME_VALUE", "MISSING_OWNER", "ACTIVE_ENFORCEMENT",
          "UNKNOWN_ERROR")
    )

    /**
     * Scans every constant, UNKNOWN__ included, so "UNKNOWN__" itself matches inside the loop; an
     * empty string returns UNKNOWN__ at the end.
     */
    fun safeValueOf(rawValue: String): SetContentPolicyPropertiesErrorCode {
      for (__value in values()) {
        if (__value.rawValue == rawValue) return __value
      }
      return UNKNOWN__
    }
  }
}
