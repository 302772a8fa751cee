package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * There is no schema UNKNOWN value here, so every unlisted string becomes UNKNOWN__.
 */
enum class ModUserErrorCode(val rawValue: String) {
    /**
     * unauthorized to mod user
     */
    FORBIDDEN("FORBIDDEN"),
    /**
     * could not find target to be modded
     */
    TARGET_NOT_FOUND("TARGET_NOT_FOUND"),
    /**
     * channel not found
     */
    CHANNEL_NOT_FOUND("CHANNEL_NOT_FOUND"),
    /**
     * target chat banned
     */
    TARGET_IS_CHAT_BANNED("TARGET_IS_CHAT_BANNED"),
    /**
     * target already a mod
     */
    TARGET_ALREADY_MOD("TARGET_ALREADY_MOD"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__")
    ;

    companion object {
        /**
         * Lists the five schema codes in enum order, leaving out UNKNOWN__.
         */
        val type: EnumType = EnumType(
            name = "ModUserErrorCode",
            values = listOf("FORBIDDEN", "TARGET_NOT_FOUND", "CHANNEL_NOT_FOUND", "TARGET_IS_CHAT_BANNED", "TARGET_ALREADY_MOD")
        )
        /**
         * values() copies the array on each call, and a miss returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): ModUserErrorCode {
          for (__v in ModUserErrorCode.values()) {
            if (__v.rawValue == rawValue) return __v
          }
          return UNKNOWN__
        }
    }
}
