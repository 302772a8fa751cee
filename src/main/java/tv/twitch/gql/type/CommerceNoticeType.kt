/*
 * Mirrors the GraphQL enum CommerceNoticeType, mapping raw strings to Kotlin constants with an
 * UNKNOWN__ fallback for unmatched input.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CommerceNoticeType(val rawValue: String) {
  NONE("NONE"),
  NOTICE_2536("NOTICE_2536"),
  NOTICE_2547("NOTICE_2547"),
  NOTICE_2778("NOTICE_2778"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "CommerceNoticeType",
      listOf("NONE", "NOTICE_2536", "NOTICE_2547", "NOTICE_2778")
    )

    /**
     * Returns the first constant whose rawValue equals the input; the loop finishing without a
     * match, as for "notice_2536", yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CommerceNoticeType {
      for (enumConst in values()) {
        if (enumConst.rawValue == rawValue) {
          return enumConst
        }
      }
      return UNKNOWN__
    }
  }
}
