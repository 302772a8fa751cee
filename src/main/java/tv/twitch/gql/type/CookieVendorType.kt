package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CookieVendorType(
  val rawValue: String
) {
  ESSENTIAL("ESSENTIAL"),
  ANALYTICS("ANALYTICS"),
  ADVERTISING("ADVERTISING"),
  /**
   * For versions of the client which didn't know about this value when it was published.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "CookieVendorType",
      listOf(
        "ESSENTIAL",
        "ANALYTICS",
        "ADVERTISING"
      )
    )

    /**
     * Matching is exact and case-sensitive; any other string, including an empty one, maps to
     * UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): CookieVendorType {
      for (e in values()) {
        if (e.rawValue == rawValue) {
          return e
        }
      }
      return UNKNOWN__
    }
  }
}
