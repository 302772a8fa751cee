/*
 * Maps the three IncomingRaidsPolicy schema values to constants, adding UNKNOWN__ for strings the
 * schema list lacks.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class IncomingRaidsPolicy(
  val rawValue: String,
) {
  NONE("NONE"),
  NETWORK("NETWORK"),
  ALL("ALL"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "IncomingRaidsPolicy",
      values = listOf("NONE", "NETWORK", "ALL")
    )

    /**
     * Matches rawValue exactly, so "ALL" gives ALL but "all" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): IncomingRaidsPolicy = values().find { it.rawValue == rawValue
        }
        ?: UNKNOWN__
  }
}
