/*
 * Maps the GraphQL enum DropCampaignStatus to Kotlin, with UNKNOWN__ catching any string that
 * matches none of the five schema values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class DropCampaignStatus(
  val rawValue: String,
) {
  ACTIVE("ACTIVE"),
  EXPIRED("EXPIRED"),
  TEST("TEST"),
  UPCOMING("UPCOMING"),
  DISABLED("DISABLED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("DropCampaignStatus", listOf("ACTIVE", "EXPIRED", "TEST", "UPCOMING", "DISABLED"))

    /**
     * Matching is exact and case-sensitive on rawValue, so "active" or any other unlisted string
     * yields UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): DropCampaignStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
