/*
 * Maps the GraphQL enum VideoSort, which has three orderings, to Kotlin constants with an
 * UNKNOWN__ fallback for unlisted values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class VideoSort(val rawValue: String) {
    TIME("TIME"),

    TIME_ASC("TIME_ASC"),

    VIEWS("VIEWS"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");
    companion object {
        val type: EnumType = EnumType(
        name = "VideoSort", values = listOf("TIME", "TIME_ASC", "VIEWS")
        )

        /**
         * The match is case-sensitive, so "views" returns UNKNOWN__ rather than VIEWS.
         */
        fun safeValueOf(rawValue: String): VideoSort {
            return values().firstOrNull {
                it.rawValue == rawValue
            } ?: UNKNOWN__
        }
    }}
