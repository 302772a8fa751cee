/*
 * Maps the server strings that say why a user can't acquire an Offer to enum constants, and
 * exposes an Apollo descriptor listing the 28 known values; any other string becomes UNKNOWN__
 * rather than an error.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * reasons why a user is not eligible for an Offer
 */
enum class OfferIneligibilityReasonCode(val rawValue: String) {
    /**
     * Each rawValue equals its constant's name, and safeValueOf matches on rawValue, so decoding
     * depends on this string rather than on the constant's name.
     */
    ALREADY_PURCHASED("ALREADY_PURCHASED"),
    COULD_NOT_VERIFY("COULD_NOT_VERIFY"),
    MAX_TOKEN_BALANCE("MAX_TOKEN_BALANCE"),
    /**
     * NONE is an ordinary value the server can send, distinct from the fallback UNKNOWN__.
     */
    NONE("NONE"),
    OTHER("OTHER"),
    PENDING_ON_HOLD_SUBSCRIPTION("PENDING_ON_HOLD_SUBSCRIPTION"),
    USER_BANNED("USER_BANNED"),
    USER_BLOCKED("USER_BLOCKED"),
    MESSAGE_NOT_ALLOWED("MESSAGE_NOT_ALLOWED"),
    INELIGIBLE_PURCHASER_LOCALE("INELIGIBLE_PURCHASER_LOCALE"),
    INELIGIBLE_RECIPIENT("INELIGIBLE_RECIPIENT"),
    MESSAGE_DUPLICATE("MESSAGE_DUPLICATE"),
    USER_SUSPENDED("USER_SUSPENDED"),
    USER_TIMED_OUT("USER_TIMED_OUT"),
    EMOTE_ONLY("EMOTE_ONLY"),
    SLOW_MODE("SLOW_MODE"),
    FOLLOWERS_ONLY("FOLLOWERS_ONLY"),
    FOLLOWERS_ONLY_ZERO("FOLLOWERS_ONLY_ZERO"),
    SUBS_ONLY("SUBS_ONLY"),
    R9K_MODE("R9K_MODE"),
    VERIFIED_ACCOUNT("VERIFIED_ACCOUNT"),
    CHANNEL_SETTINGS("CHANNEL_SETTINGS"),
    AUTOMOD_HELD("AUTOMOD_HELD"),
    MESSAGE_REJECTED("MESSAGE_REJECTED"),
    USER_NOT_FOUND("USER_NOT_FOUND"),
    CHANNEL_NOT_FOUND("CHANNEL_NOT_FOUND"),
    MESSAGE_BAD_CHARACTERS("MESSAGE_BAD_CHARACTERS"),
    USER_WARNED("USER_WARNED"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__")
    ;

    companion object {
        /**
         * This list is kept by hand, apart from the constants, and leaves out UNKNOWN__, so a new
         * constant must be added in both places.
         */
        val type: EnumType = EnumType(
            name = "OfferIneligibilityReasonCode",
            values = listOf("ALREADY_PURCHASED", "COULD_NOT_VERIFY", "MAX_TOKEN_BALANCE", "NONE",
                    "OTHER", "PENDING_ON_HOLD_SUBSCRIPTION", "USER_BANNED", "USER_BLOCKED", "MESSAGE_NOT_ALLOWED",
                    "INELIGIBLE_PURCHASER_LOCALE", "INELIGIBLE_RECIPIENT", "MESSAGE_DUPLICATE", "USER_SUSPENDED",
                    "USER_TIMED_OUT", "EMOTE_ONLY", "SLOW_MODE", "FOLLOWERS_ONLY", "FOLLOWERS_ONLY_ZERO", "SUBS_ONLY",
                    "R9K_MODE", "VERIFIED_ACCOUNT", "CHANNEL_SETTINGS", "AUTOMOD_HELD", "MESSAGE_REJECTED",
                    "USER_NOT_FOUND", "CHANNEL_NOT_FOUND", "MESSAGE_BAD_CHARACTERS", "USER_WARNED")
        )
        /**
         * Linear, case-sensitive scan: "USER_WARNED" reaches the 28th constant and returns it,
         * while "user_warned" matches nothing and falls through to UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): OfferIneligibilityReasonCode {
          for (__v in OfferIneligibilityReasonCode.values()) {
            if (__v.rawValue == rawValue) return __v
          }
          return UNKNOWN__
        }
    }
}
