/*
 * Enumerates upload kinds IMAGE, TEXT and GRADIENT, plus UNKNOWN__ for strings the app does not
 * recognize.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryAssetUploadType(val rawValue: String) {
    IMAGE("IMAGE"),
    TEXT("TEXT"),
    GRADIENT("GRADIENT"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        private val type: EnumType = EnumType("StoryAssetUploadType", listOf("IMAGE", "TEXT", "GRADIENT"))

        /**
         * Matching is exact and case-sensitive, so "image" returns UNKNOWN__ while "IMAGE" returns
         * IMAGE.
         */
        fun safeValueOf(rawValue: String): StoryAssetUploadType {
        	return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
