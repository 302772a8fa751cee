/*
 * Represents the GraphQL AlertAssetType enum and decodes raw strings into its constants through
 * safeValueOf.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class AlertAssetType(val rawValue: String) {
    UNKNOWN_TYPE("UNKNOWN_TYPE"),

    IMAGE("IMAGE"),

    AUDIO("AUDIO"),

    VIDEO("VIDEO"),

    UNKNOWN__("UNKNOWN__"),

    ;

    companion object {
        val type = EnumType(
            name = "AlertAssetType",
            values = listOf(
                "UNKNOWN_TYPE",
                "IMAGE",
                "AUDIO",
                "VIDEO"
            )
        )
        /**
         * UNKNOWN_TYPE is a real schema value and decodes to itself, while strings outside the
         * list, such as "GIF", fall back to UNKNOWN__.
         */
        fun safeValueOf(rawValue: String):  AlertAssetType = values().firstOrNull { it.rawValue == rawValue }
                ?: UNKNOWN__
    }
}
