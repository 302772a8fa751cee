package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class FeedItemType(
  val rawValue: String
) {
  LIVESTREAM("LIVESTREAM"),
  CLIP("CLIP"),
  AD("AD"),
  /**
   * Future-proofing for enums that could be expanded with custom values.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("FeedItemType", listOf("LIVESTREAM",
        "CLIP",
        "AD"))

    /**
     * Unrecognized or differently cased strings fall back to UNKNOWN__ instead of throwing as
     * valueOf would.
     */
    fun safeValueOf(rawValue: String): FeedItemType = values().find {
        it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
