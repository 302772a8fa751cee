/*
 * Converts broadcast type strings to one of five known constants or to the UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class BroadcastType(
  val rawValue: String,
) {
  ARCHIVE("ARCHIVE"),
  HIGHLIGHT("HIGHLIGHT"),
  UPLOAD("UPLOAD"),
  PREMIERE_UPLOAD("PREMIERE_UPLOAD"),
  PAST_PREMIERE("PAST_PREMIERE"),
  /**
   * Returned by safeValueOf for raw values this client does not know.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type = EnumType("BroadcastType", listOf("ARCHIVE", "HIGHLIGHT", "UPLOAD",
        "PREMIERE_UPLOAD", "PAST_PREMIERE"))

    /**
     * Lookup scans all constants and compares raw values case-sensitively, so "ARCHIVE" yields
     * ARCHIVE while "archive" yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): BroadcastType = BroadcastType.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
