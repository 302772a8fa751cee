package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class RelationshipToChannel(
  val rawValue: String,
) {
  /**
   * UNKNOWN is a real schema value, not the UNKNOWN__ fallback.
   */
  UNKNOWN("UNKNOWN"),
  SUBSCRIBER("SUBSCRIBER"),
  CHATTER("CHATTER"),
  VIEWER("VIEWER"),
  FOLLOWER("FOLLOWER"),
  /**
   *  Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    /**
     * Omits UNKNOWN__, so it is not a schema value.
     */
    val type: EnumType = EnumType("RelationshipToChannel", listOf("UNKNOWN", "SUBSCRIBER",
        "CHATTER", "VIEWER", "FOLLOWER"))

    /**
     * Safely parses a String into a [RelationshipToChannel] value, returns [RelationshipToChannel.UNKNOWN__] if not found
     */
    fun safeValueOf(rawValue: String): RelationshipToChannel = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
