/*
 * Mirrors the SponsorshipLocation enum as Kotlin constants, each carrying its exact wire string in
 * rawValue. The companion's EnumType describes the enum to Apollo, and safeValueOf turns incoming
 * strings back into constants.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SponsorshipLocation(val rawValue: String) {
    UNSPECIFIED(rawValue = "UNSPECIFIED"),
    LOWER_THIRD(rawValue = "LOWER_THIRD"),
    ABOVE_CHAT(rawValue = "ABOVE_CHAT"),
    VIDEO_OVERLAY(rawValue = "VIDEO_OVERLAY"),
    FRONT_PAGE_VIDEO_OVERLAY(rawValue = "FRONT_PAGE_VIDEO_OVERLAY"),
    MOBILE_BANNER(rawValue = "MOBILE_BANNER"),
    RIBBON(rawValue = "RIBBON"),
    IOS_BANNER(rawValue = "IOS_BANNER"),
    ANDROID_BANNER(rawValue = "ANDROID_BANNER"),
    ABOVE_CHAT_FOR_SUBSIDIZED_SUBSCRIPTIONS(rawValue = "ABOVE_CHAT_FOR_SUBSIDIZED_SUBSCRIPTIONS"),
    ABOVE_CHAT_SUBSIDIZED_SUBSCRIPTIONS_SOLD_OUT(rawValue = "ABOVE_CHAT_SUBSIDIZED_SUBSCRIPTIONS_SOLD_OUT"),
    /**
     * Exists only on the client side, so decoding never fails when a location is added to the
     * schema before this list.
     */
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        /**
         * Lists the eleven schema values and leaves UNKNOWN__ out, so the fallback never appears
         * as a declared value.
         */
        val type: EnumType = EnumType(
            name = "SponsorshipLocation",
            values = listOf(
                "UNSPECIFIED",
                "LOWER_THIRD",
                "ABOVE_CHAT",
                "VIDEO_OVERLAY",
                "FRONT_PAGE_VIDEO_OVERLAY",
                "MOBILE_BANNER",
                "RIBBON",
                "IOS_BANNER",
                "ANDROID_BANNER",
                "ABOVE_CHAT_FOR_SUBSIDIZED_SUBSCRIPTIONS",
                "ABOVE_CHAT_SUBSIDIZED_SUBSCRIPTIONS_SOLD_OUT"
            )
        )

        /**
         * An unmatched string such as "SIDEBAR", or one that differs only in case, returns
         * UNKNOWN__ instead of throwing the way valueOf would.
         */
        fun safeValueOf(rawValue: String): SponsorshipLocation = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
