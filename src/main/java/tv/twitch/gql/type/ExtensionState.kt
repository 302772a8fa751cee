/*
 * Maps extension state strings to enum constants, and turns any string it does not list into
 * UNKNOWN__ instead of failing.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

public enum class ExtensionState(public val rawValue: String) {
  IN_TEST("IN_TEST"),
  READY_FOR_REVIEW("READY_FOR_REVIEW"),
  IN_REVIEW("IN_REVIEW"),
  REJECTED("REJECTED"),
  APPROVED("APPROVED"),
  RELEASED("RELEASED"),
  DEPRECATED("DEPRECATED"),
  PENDING_ACTION("PENDING_ACTION"),
  UPLOADING("UPLOADING"),
  ASSETS_UPLOADED("ASSETS_UPLOADED"),
  DELETED("DELETED"),
  UNKNOWN__("UNKNOWN__");

  public companion object {
    /**
     * The schema value list holds every constant except UNKNOWN__, which is not a schema value.
     */
    public val type: EnumType =
        EnumType("ExtensionState", listOf("IN_TEST", "READY_FOR_REVIEW", "IN_REVIEW", "REJECTED",
        "APPROVED", "RELEASED", "DEPRECATED", "PENDING_ACTION", "UPLOADING", "ASSETS_UPLOADED",
        "DELETED"))

    /**
     * Scans the constants for an exact, case-sensitive rawValue match, so "released" or any value
     * this enum lacks yields UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ExtensionState  =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
