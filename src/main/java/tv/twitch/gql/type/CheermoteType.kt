/*
 * Maps the CheermoteType GraphQL enum to Kotlin constants, with UNKNOWN__ catching raw values this
 * client does not list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CheermoteType(
  val rawValue: String,
) {
  DEFAULT("DEFAULT"),
  CUSTOM("CUSTOM"),
  SPONSORED("SPONSORED"),
  CHARITY("CHARITY"),
  FIRST_PARTY("FIRST_PARTY"),
  THIRD_PARTY("THIRD_PARTY"),
  DISPLAY_ONLY("DISPLAY_ONLY"),
  ANONYMOUS("ANONYMOUS"),
  UNKNOWN("UNKNOWN"),
  /**
   * The type is not found in the current version of this application.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * UNKNOWN__ is left out of this list.
     */
    val type: EnumType = EnumType("CheermoteType", listOf(
      "DEFAULT",
      "CUSTOM",
      "SPONSORED",
      "CHARITY",
      "FIRST_PARTY",
      "THIRD_PARTY",
      "DISPLAY_ONLY",
      "ANONYMOUS",
      "UNKNOWN"
      ))

    /**
     * Scans every constant for an exact, case-sensitive match on rawValue, so "CUSTOM" gives
     * CUSTOM while "custom" falls through to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CheermoteType = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
