package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * enum representing the status of a message caught by automod
 */
enum class AutoModCaughtMessageStatus(
  rawValue: String
) {
  /**
   * message is pending
   */
  PENDING("PENDING"),

  /**
   * message has been approved
   */
  APPROVED("APPROVED"),

  /**
   * message has been allowed
   */
  ALLOWED("ALLOWED"),

  /**
   * message was denied
   */
  DENIED("DENIED"),

  /**
   * message is invalid
   */
  INVALID("INVALID"),

  /**
   * message has expired
   */
  EXPIRED("EXPIRED"),

  /**
   * fallback for a raw value that this client does not know
   */
  UNKNOWN__("UNKNOWN__");

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    /**
     * Lists only the server's values. UNKNOWN__ is left out because it is a client-side fallback.
     */
    val type: EnumType = EnumType(
      name = "AutoModCaughtMessageStatus",
      values = listOf("PENDING", "APPROVED", "ALLOWED", "DENIED", "INVALID",
          "EXPIRED")
    )

    /**
     * Exact match on rawValue. Any unmatched string yields UNKNOWN__ instead of throwing as
     * valueOf would.
     */
    fun safeValueOf(rawValue: String): AutoModCaughtMessageStatus =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
