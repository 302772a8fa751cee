/*
 * Converts the GraphQL ConsentStatus enum strings to Kotlin constants. Any string that matches no
 * constant becomes UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ConsentStatus(val rawValue: String) {
  GIVEN("GIVEN"),
  DENIED("DENIED"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type = EnumType("ConsentStatus", listOf("GIVEN", "DENIED"))

    /**
     * For example, "GIVEN" maps to GIVEN and "given" maps to UNKNOWN__, because the match is
     * exact.
     */
    fun safeValueOf(rawValue: String): tv.twitch.gql.type.ConsentStatus =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
