/*
 * Mirrors the OfferPlatform GraphQL enum in Kotlin, with UNKNOWN__ catching any raw string outside
 * the schema list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class OfferPlatform(val rawValue: String) {
  WEB("WEB"),

  IOS("IOS"),

  ANDROID("ANDROID"),

  DESKTOP("DESKTOP"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "OfferPlatform",
      listOf("WEB", "IOS", "ANDROID", "DESKTOP")
    )

    /**
     * Linear search over values(), so an input such as "MOBILE" returns UNKNOWN__ instead of
     * throwing.
     */
    fun safeValueOf(rawValue: String): OfferPlatform {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
