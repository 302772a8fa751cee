/*
 * Maps the GraphQL enum EmoteAssetType to Kotlin; UNKNOWN is a schema value, while UNKNOWN__ is
 * the local fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class EmoteAssetType(
  val rawValue: String,
) {
  ANIMATED("ANIMATED"),
  STATIC("STATIC"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType =
        EnumType("EmoteAssetType", listOf("ANIMATED", "STATIC", "UNKNOWN"))

    /**
     * Unlisted strings such as "GIF" return UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): EmoteAssetType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
