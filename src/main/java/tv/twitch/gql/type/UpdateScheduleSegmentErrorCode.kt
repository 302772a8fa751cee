/*
 * Maps the error codes of a schedule-segment update between raw GraphQL strings and Kotlin
 * constants. Each constant keeps its raw string in rawValue, the companion's EnumType lists the
 * known strings, and safeValueOf turns a raw string back into a constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UpdateScheduleSegmentErrorCode(
  val rawValue: String,
) {
  PERMISSION_DENIED("PERMISSION_DENIED"),

  INVALID_CATEGORY_COUNT("INVALID_CATEGORY_COUNT"),

  NOT_FOUND("NOT_FOUND"),

  NO_UPDATED_ATTRIBUTES_PROVIDED("NO_UPDATED_ATTRIBUTES_PROVIDED"),

  OVERLAPPING_SEGMENTS("OVERLAPPING_SEGMENTS"),

  INVALID_TITLE("INVALID_TITLE"),

  TITLE_FAILED_MODERATION("TITLE_FAILED_MODERATION"),

  INVALID_TIMEZONE("INVALID_TIMEZONE"),

  INVALID_CATEGORIES("INVALID_CATEGORIES"),

  INVALID_START_DAY("INVALID_START_DAY"),

  INVALID_START_HOUR("INVALID_START_HOUR"),

  INVALID_START_MINUTE("INVALID_START_MINUTE"),

  INVALID_DURATION("INVALID_DURATION"),

  INVALID_SEGMENT("INVALID_SEGMENT"),

  INVALID_ARGUMENT("INVALID_ARGUMENT"),

  FIRST_OCCURRENCE_DATE_IN_PAST("FIRST_OCCURRENCE_DATE_IN_PAST"),

  FIRST_OCCURRENCE_DATE_ON_RECURRING_SEGMENT("FIRST_OCCURRENCE_DATE_ON_RECURRING_SEGMENT"),

  ALREADY_STARTED("ALREADY_STARTED"),

  /**
   * Fallback for raw values this client does not know.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The list holds every constant's raw string except UNKNOWN__.
     */
    val type: EnumType = EnumType(
        name = "UpdateScheduleSegmentErrorCode",
        values = listOf("PERMISSION_DENIED", "INVALID_CATEGORY_COUNT", "NOT_FOUND",
            "NO_UPDATED_ATTRIBUTES_PROVIDED", "OVERLAPPING_SEGMENTS", "INVALID_TITLE",
            "TITLE_FAILED_MODERATION", "INVALID_TIMEZONE", "INVALID_CATEGORIES", "INVALID_START_DAY",
            "INVALID_START_HOUR", "INVALID_START_MINUTE", "INVALID_DURATION", "INVALID_SEGMENT",
            "INVALID_ARGUMENT", "FIRST_OCCURRENCE_DATE_IN_PAST",
            "FIRST_OCCURRENCE_DATE_ON_RECURRING_SEGMENT", "ALREADY_STARTED")
    )

    /**
     * Scans values() in order and compares rawValue exactly, case included; "NOT_FOUND" gives
     * NOT_FOUND, while "not_found" or any unlisted string gives UNKNOWN__ instead of throwing as
     * valueOf would.
     */
    fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
