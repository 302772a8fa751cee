/*
 * Maps the GraphQL enum EmoticonPrefixState to Kotlin, falling back to UNKNOWN__ for strings
 * outside its five schema values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class EmoticonPrefixState(
  val rawValue: String,
) {
  UNKNOWN("UNKNOWN"),
  UNSET("UNSET"),
  ACTIVE("ACTIVE"),
  REJECTED("REJECTED"),
  PENDING("PENDING"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("EmoticonPrefixState", listOf("UNKNOWN", "UNSET", "ACTIVE", "REJECTED",
            "PENDING"))

    /**
     * Matching is by exact rawValue, so "UNKNOWN" gives UNKNOWN, not the fallback.
     */
    fun safeValueOf(rawValue: String): EmoticonPrefixState = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
