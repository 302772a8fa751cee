/*
 * Maps privacy law name strings onto enum constants, with UNKNOWN__ used for any unlisted name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PrivacyLawName(
  rawValue: String,
) {
  CCPA("CCPA"),
  GDPR("GDPR"),
  ROW("ROW"),
  UNKNOWN__("UNKNOWN__"),
  ;

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    val type: EnumType = EnumType(name = "PrivacyLawName", listOf("CCPA", "GDPR", "ROW"))

    /**
     * Unlike the three real values, UNKNOWN__ is not in the schema list; "CCPA" maps to CCPA, and
     * "ccpa" maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): PrivacyLawName = PrivacyLawName.values().find { it.rawValue == rawValue } ?: PrivacyLawName.UNKNOWN__
  }
}
