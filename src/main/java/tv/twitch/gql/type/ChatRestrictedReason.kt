/*
 * Maps the raw chat-restriction reason strings to enum constants. UNKNOWN__ is the fallback for
 * any string that none of the listed constants carries.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ChatRestrictedReason(
  val rawValue: String
)
{
  REQUIRE_VERIFIED_PHONE_NUMBER("REQUIRE_VERIFIED_PHONE_NUMBER"),

  SUBSCRIBERS_ONLY("SUBSCRIBERS_ONLY"),

  FOLLOWERS_ONLY("FOLLOWERS_ONLY"),

  VERIFIED_ONLY("VERIFIED_ONLY"),

  VERIFIED_EMAIL_ONLY("VERIFIED_EMAIL_ONLY"),

  VERIFIED_PHONE_NUMBER_ONLY("VERIFIED_PHONE_NUMBER_ONLY"),

  SLOW_MODE("SLOW_MODE"),

  EMAIL_ALIAS_BANNED_FROM_CHANNEL("EMAIL_ALIAS_BANNED_FROM_CHANNEL"),

  PHONE_NUMBER_ALIAS_BANNED_FROM_CHANNEL("PHONE_NUMBER_ALIAS_BANNED_FROM_CHANNEL"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The EnumType lists the nine known raw values and leaves out UNKNOWN__.
     */
    val type: EnumType = EnumType(
      "ChatRestrictedReason",
      listOf(
        "REQUIRE_VERIFIED_PHONE_NUMBER",
        "SUBSCRIBERS_ONLY",
        "FOLLOWERS_ONLY",
        "VERIFIED_ONLY",
        "VERIFIED_EMAIL_ONLY",
        "VERIFIED_PHONE_NUMBER_ONLY",
        "SLOW_MODE",
        "EMAIL_ALIAS_BANNED_FROM_CHANNEL",
        "PHONE_NUMBER_ALIAS_BANNED_FROM_CHANNEL"
      )
    )

    /**
     * Scans values() in declaration order and returns the first constant whose rawValue equals the
     * input exactly and case-sensitively. For example, "SLOW_MODE" gives SLOW_MODE, and
     * "slow_mode" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ChatRestrictedReason {
      for (`value` in values()) {
        if (`value`.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }
  }
}
