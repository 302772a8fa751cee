/*
 * Maps image upload format names to enum constants, with UNKNOWN__ for any other name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UserImageUploadFormat(val rawValue: String) {
    GIF("GIF"),

    JPG("JPG"),

    PNG("PNG"),

    UNKNOWN__("UNKNOWN__");

    companion object {
        private val type: EnumType = EnumType("UserImageUploadFormat", listOf("GIF", "JPG", "PNG"))

        /**
         * Exact, case-sensitive match, so "gif" yields UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): UserImageUploadFormat = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
