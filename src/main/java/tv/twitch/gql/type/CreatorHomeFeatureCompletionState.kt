/*
 * Mirrors the CreatorHomeFeatureCompletionState GraphQL enum and turns raw strings into entries
 * without throwing.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreatorHomeFeatureCompletionState(val rawValue: String) {
  /**
   * UNKNOWN is a schema value the server can send; keep it distinct from UNKNOWN__.
   */
  UNKNOWN("UNKNOWN"),
  NOT_STARTED("NOT_STARTED"),
  IN_PROGRESS("IN_PROGRESS"),
  COMPLETED("COMPLETED"),
  OPT_OUT("OPT_OUT"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "CreatorHomeFeatureCompletionState",
      listOf("UNKNOWN", "NOT_STARTED", "IN_PROGRESS", "COMPLETED", "OPT_OUT")
    )

    /**
     * Scans values() linearly for an exact rawValue match; "OPT_OUT" gives OPT_OUT, "opt_out"
     * gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CreatorHomeFeatureCompletionState =
        CreatorHomeFeatureCompletionState.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
