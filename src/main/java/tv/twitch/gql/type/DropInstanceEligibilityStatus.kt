package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Some of the possible eligibility statuses that a DropInstance may have
 */
enum class DropInstanceEligibilityStatus(
  val rawValue: String,
) {
  /**
   * This drop is eligible to be claimed by all users
   */
  ELIGIBLE_FOR_ALL("ELIGIBLE_FOR_ALL"),
  /**
   * This drop is limited to only specific users/roles
   */
  LIMITED("LIMITED"),
  /**
   * This drop has reached its entitlement limit.
   */
  ENTITLEMENT_LIMIT_REACHED("ENTITLEMENT_LIMIT_REACHED"),
  /**
   * This drop was already claimed by the current viewer
   */
  DROP_INSTANCE_ALREADY_CLAIMED("DROP_INSTANCE_ALREADY_CLAIMED"),
  /**
   * This drop is ineligible because the drop campaign is expired
   */
  EXPIRED("EXPIRED"),
  /**
   * No information is known about the current viewer for this drop eligibility status.
   */
  UNKNOWN("UNKNOWN"),
  /**
   * Client fallback, distinct from UNKNOWN: UNKNOWN is a value the server sends, UNKNOWN__ marks
   * one this enum lacks.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists only the schema values; UNKNOWN__ is left out.
     */
    val type: EnumType =
        EnumType(
            "DropInstanceEligibilityStatus",
            listOf(
              "ELIGIBLE_FOR_ALL",
              "LIMITED",
              "ENTITLEMENT_LIMIT_REACHED",
              "DROP_INSTANCE_ALREADY_CLAIMED",
              "EXPIRED",
              "UNKNOWN"
            )
        )

    /**
     * Unmatched strings map to UNKNOWN__, never to UNKNOWN.
     */
    fun safeValueOf(rawValue: String): DropInstanceEligibilityStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
