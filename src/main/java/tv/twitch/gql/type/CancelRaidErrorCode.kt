/*
 * Maps CancelRaidErrorCode raw strings to constants for the raid cancel result.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CancelRaidErrorCode(val rawValue: kotlin.String) {
    RAID_DOES_NOT_EXIST("RAID_DOES_NOT_EXIST"),
    INVALID_CHANNEL("INVALID_CHANNEL"),
    NO_ACTIVE_RAID("NO_ACTIVE_RAID"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType = EnumType("CancelRaidErrorCode", listOf("RAID_DOES_NOT_EXIST", "INVALID_CHANNEL", "NO_ACTIVE_RAID"))

        /**
         * Matching is exact and case-sensitive, so "no_active_raid" or any unlisted code returns
         * UNKNOWN__.
         */
        fun safeValueOf(rawValue: kotlin.String): CancelRaidErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
