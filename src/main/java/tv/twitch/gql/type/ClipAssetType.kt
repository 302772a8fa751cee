/*
 * Mirrors the GraphQL enum ClipAssetType; safeValueOf turns a raw response string into a constant,
 * falling back to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ClipAssetType(val rawValue: String) {
  SOURCE("SOURCE"),
  RECOMPOSED("RECOMPOSED"),
  ENHANCED("ENHANCED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The schema value list omits UNKNOWN__, which is the fallback constant.
     */
    val type: EnumType = EnumType(
      "ClipAssetType",
      listOf("SOURCE", "RECOMPOSED", "ENHANCED")
    )

    fun safeValueOf(rawValue: String): ClipAssetType {
      for (enumConst in values()) {
        if (enumConst.rawValue == rawValue) {
          return enumConst
        }
      }
      return UNKNOWN__
    }
  }
}
