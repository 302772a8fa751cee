/*
 * Maps poll lifecycle states from schema strings to enum constants, with UNKNOWN__ as the fallback
 * for any string not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PollStatus(val rawValue: String) {
  UNKNOWN("UNKNOWN"),
  ACTIVE("ACTIVE"),
  COMPLETED("COMPLETED"),
  TERMINATED("TERMINATED"),
  ARCHIVED("ARCHIVED"),
  MODERATED("MODERATED"),
  UNKNOWN__("UNKNOWN__");

  @Suppress("DEPRECATION")
  companion object {
    val type: EnumType = EnumType(
        "PollStatus", 
        listOf(
          "UNKNOWN",
          "ACTIVE",
          "COMPLETED",
          "TERMINATED",
          "ARCHIVED",
          "MODERATED"
        )
      )

    /**
     * UNKNOWN is a real schema value distinct from the fallback: "UNKNOWN" returns UNKNOWN, while
     * an unlisted string such as "PAUSED" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): PollStatus {
      for (__value in values()) {
        if (__value.rawValue == rawValue) return __value
      }
      return UNKNOWN__
    }
  }
}
