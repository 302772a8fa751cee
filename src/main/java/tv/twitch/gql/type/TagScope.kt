/*
 * Mirrors the GraphQL TagScope enum, which has schema values ALL and CATEGORY, plus a client-side
 * UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class TagScope(val rawValue: String) {
  ALL("ALL"),
  CATEGORY("CATEGORY"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "TagScope",
      listOf("ALL", "CATEGORY")
    )

    /**
     * An unmatched string such as "GAME" returns UNKNOWN__ rather than an exception.
     */
    fun safeValueOf(rawValue: String): TagScope {
      for (v in values()) {
        if (v.rawValue == rawValue) return v
      }
      return UNKNOWN__
    }
  }
}
