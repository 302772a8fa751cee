package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * ban user errors
 */
enum class BanUserFromChatRoomErrorCode(
  rawValue: String
) {
  /**
   * mutation is not permitted for this user
   */
  FORBIDDEN("FORBIDDEN"),

  /**
   * target not found
   */
  TARGET_NOT_FOUND("TARGET_NOT_FOUND"),

  /**
   * authenticated user cannot target self
   */
  TARGET_IS_SELF("TARGET_IS_SELF"),

  /**
   * target is anonymous
   */
  TARGET_IS_ANONYMOUS("TARGET_IS_ANONYMOUS"),

  /**
   * authenticated user cannot ban mods
   */
  TARGET_IS_MOD("TARGET_IS_MOD"),

  /**
   * authenticated user cannot ban vips
   */
  TARGET_IS_VIP("TARGET_IS_VIP"),

  /**
   * authenticated user cannot ban broadcasters
   */
  TARGET_IS_BROADCASTER("TARGET_IS_BROADCASTER"),

  /**
   * authenticated user cannot ban staff
   */
  TARGET_IS_STAFF("TARGET_IS_STAFF"),

  /**
   * authenticated user cannot ban admins
   */
  TARGET_IS_ADMIN("TARGET_IS_ADMIN"),

  /**
   * authenticated user cannot ban global moderators
   */
  TARGET_IS_GLOBAL_MOD("TARGET_IS_GLOBAL_MOD"),

  /**
   * target is already banned
   */
  TARGET_ALREADY_BANNED("TARGET_ALREADY_BANNED"),

  /**
   * invalid ban/timeout duration
   */
  DURATION_INVALID("DURATION_INVALID"),

  /**
   * rate limit exceeded
   */
  RATE_EXCEEDED("RATE_EXCEEDED"),

  /**
   * conflict occurred during operation execution
   */
  CONFLICT_OPERATION("CONFLICT_OPERATION"),

  /**
   * the provided reason fails moderation
   */
  REASON_FAILS_MODERATION("REASON_FAILS_MODERATION"),

  /**
   * fallback for a raw value that this client does not know
   */
  UNKNOWN__("UNKNOWN__");

  /**
   * Set from the constructor, so each constant carries the exact string used on the wire.
   * safeValueOf matches against it.
   */
  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    /**
     * Fifteen server values in declaration order, with UNKNOWN__ excluded. A constant added to the
     * enum needs its string here as well, or the two lists drift apart.
     */
    val type: EnumType = EnumType(
      name = "BanUserFromChatRoomErrorCode",
      values = listOf("FORBIDDEN", "TARGET_NOT_FOUND", "TARGET_IS_SELF",
          "TARGET_IS_ANONYMOUS", "TARGET_IS_MOD", "TARGET_IS_VIP",
          "TARGET_IS_BROADCASTER", "TARGET_IS_STAFF", "TARGET_IS_ADMIN",
          "TARGET_IS_GLOBAL_MOD", "TARGET_ALREADY_BANNED", "DURATION_INVALID", "RATE_EXCEEDED",
          "CONFLICT_OPERATION", "REASON_FAILS_MODERATION")
    )

    /**
     * Case-sensitive, exact match on rawValue. For example "forbidden" maps to UNKNOWN__, not
     * FORBIDDEN, so callers must handle UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): BanUserFromChatRoomErrorCode =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
