/*
 * Maps raw error-code strings onto enum constants; the EnumType lists three schema values and
 * leaves out UNKNOWN__, which serves only as the local fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SetDiscoveryPreferenceErrorCode(
  val rawValue: String,
) {
  INVALID_REQUEST("INVALID_REQUEST"),
  RESOURCE_EXHAUSTED("RESOURCE_EXHAUSTED"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "SetDiscoveryPreferenceErrorCode",
      values = listOf(
        "INVALID_REQUEST",
        "RESOURCE_EXHAUSTED",
        "UNKNOWN_ERROR",
      )
    )

    /**
     * For example, "RESOURCE_EXHAUSTED" returns that constant, while an unlisted string such as
     * "NOT_FOUND" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SetDiscoveryPreferenceErrorCode = SetDiscoveryPreferenceErrorCode.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
