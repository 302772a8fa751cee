/*
 * Maps each validation error code string for a cheer to an enum constant, keeping the schema's
 * spelling in rawValue. The companion's type lists the schema values, which are every constant
 * except UNKNOWN__, and safeValueOf turns a received string into a constant. UNKNOWN__ is the
 * catch-all for strings the enum does not know, so an unrecognized code from the server still
 * decodes instead of failing.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * rawValue is the exact, case-sensitive string used for matching, and here it equals each
 * constant's name.
 */
enum class SendCheerValidationErrorCode(
  val rawValue: String
) {
  AMOUNT_BELOW_MIN_BITS(
    rawValue = "AMOUNT_BELOW_MIN_BITS"
  ),
  AUTO_MOD_MESSAGE(
    rawValue = "AUTO_MOD_MESSAGE"
  ),
  CHANNEL_INELIGIBLE(
    rawValue = "CHANNEL_INELIGIBLE"
  ),
  EMOTE_AMOUNT_BELOW_MIN_BITS(
    rawValue = "EMOTE_AMOUNT_BELOW_MIN_BITS"
  ),
  INSUFFICIENT_BALANCE(
    rawValue = "INSUFFICIENT_BALANCE"
  ),
  INVALID_BITS_AMOUNT(
    rawValue = "INVALID_BITS_AMOUNT"
  ),
  INVALID_BITS_MESSAGE(
    rawValue = "INVALID_BITS_MESSAGE"
  ),
  INVALID_EVENT_ID(
    rawValue = "INVALID_EVENT_ID"
  ),
  MESSAGE_LENGTH_EXCEEDED(
    rawValue = "MESSAGE_LENGTH_EXCEEDED"
  ),
  REQUEST_THROTTLED(
    rawValue = "REQUEST_THROTTLED"
  ),
  TOO_LARGE_BITS_EMOTE(
    rawValue = "TOO_LARGE_BITS_EMOTE"
  ),
  TOO_LARGE_CHEER(
    rawValue = "TOO_LARGE_CHEER"
  ),
  /**
   * UNKNOWN is a real schema value and is matched like any other; it is distinct from UNKNOWN__.
   */
  UNKNOWN(
    rawValue = "UNKNOWN"
  ),
  USER_BANNED(
    rawValue = "USER_BANNED"
  ),
  USER_INELIGIBLE(
    rawValue = "USER_INELIGIBLE"
  ),
  USER_SUSPENDED(
    rawValue = "USER_SUSPENDED"
  ),
  ZALGO_MESSAGE(
    rawValue = "ZALGO_MESSAGE"
  ),
  AUTO_MOD_PENDING(
    rawValue = "AUTO_MOD_PENDING"
  ),
  CHANNEL_BLOCKED_TERMS(
    rawValue = "CHANNEL_BLOCKED_TERMS"
  ),
  INVALID_ANONYMOUS_MESSAGE(
    rawValue = "INVALID_ANONYMOUS_MESSAGE"
  ),
  ANONYMOUS_CHEERMOTE_NOT_ALLOWED(
    rawValue = "ANONYMOUS_CHEERMOTE_NOT_ALLOWED"
  ),
  AMOUNT_BELOW_MIN_BITS_TO_PIN(
    rawValue = "AMOUNT_BELOW_MIN_BITS_TO_PIN"
  ),
  PINNED_CHEERS_DISABLED(
    rawValue = "PINNED_CHEERS_DISABLED"
  ),
  /**
   * Not in the type's value list; safeValueOf returns it when no constant matches, or when given
   * its own raw string.
   */
  UNKNOWN__(
    rawValue = "UNKNOWN__"
  );

  companion object {
    val type: EnumType = EnumType(
        name = "SendCheerValidationErrorCode",
        values = listOf(
            "AMOUNT_BELOW_MIN_BITS",
            "AUTO_MOD_MESSAGE",
            "CHANNEL_INELIGIBLE",
            "EMOTE_AMOUNT_BELOW_MIN_BITS",
            "INSUFFICIENT_BALANCE",
            "INVALID_BITS_AMOUNT",
            "INVALID_BITS_MESSAGE",
            "INVALID_EVENT_ID",
            "MESSAGE_LENGTH_EXCEEDED",
            "REQUEST_THROTTLED",
            "TOO_LARGE_BITS_EMOTE",
            "TOO_LARGE_CHEER",
            "UNKNOWN",
            "USER_BANNED",
            "USER_INELIGIBLE",
            "USER_SUSPENDED",
            "ZALGO_MESSAGE",
            "AUTO_MOD_PENDING",
            "CHANNEL_BLOCKED_TERMS",
            "INVALID_ANONYMOUS_MESSAGE",
            "ANONYMOUS_CHEERMOTE_NOT_ALLOWED",
            "AMOUNT_BELOW_MIN_BITS_TO_PIN",
            "PINNED_CHEERS_DISABLED"
        )
    )

    /**
     * Scans values() in declaration order and returns the first rawValue match, and never throws:
     * AUTO_MOD_PENDING returns AUTO_MOD_PENDING, while auto_mod_pending or any unlisted code
     * returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SendCheerValidationErrorCode {
      for (enum in values()) {
        if (enum.rawValue == rawValue) return enum
      }
      return UNKNOWN__
    }
  }
}
