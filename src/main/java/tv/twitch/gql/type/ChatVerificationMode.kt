package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ChatVerificationMode(
  val rawValue: String
)
{
  /**
   * Do not require verification
   */
  NONE("NONE"),

  /**
   * For chat to be allowed, we require that the user's email or phone passes one of the following:
   * a user-specified duration of account age, or a user-specified duration of follower age for the
   * current channel
   */
  PARTIAL("PARTIAL"),

  /**
   * For chat to be allowed, we require that the user's email or phone is verified
   */
  ALL("ALL"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Schema values only, so UNKNOWN__ never appears in this list.
     */
    val type: EnumType = EnumType(
      "ChatVerificationMode",
      listOf(
        "NONE",
        "PARTIAL",
        "ALL"
      )
    )

    /**
     * Matches the exact, case-sensitive raw string; any unlisted value maps to UNKNOWN__ rather
     * than throwing.
     */
    fun safeValueOf(rawValue: String): ChatVerificationMode {
      for (`value` in values()) {
        if (`value`.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }
  }
}
