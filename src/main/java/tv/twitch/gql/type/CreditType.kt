/*
 * Mirrors the CreditType GraphQL enum and maps unknown raw strings to a fallback entry.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreditType(val rawValue: String) {
  NO_CREDIT_TYPE("NO_CREDIT_TYPE"),
  SUB_TOKEN("SUB_TOKEN"),
  PRIME_TOKEN("PRIME_TOKEN"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "CreditType",
      listOf("NO_CREDIT_TYPE", "SUB_TOKEN", "PRIME_TOKEN")
    )

    /**
     * For example, "SUB_TOKEN" gives SUB_TOKEN, while an empty or unlisted string gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CreditType = CreditType.values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
