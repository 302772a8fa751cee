/*
 * Maps the server's milestone share status strings to enum constants, with UNKNOWN__ catching any
 * string the client doesn't recognize.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class MilestoneShareStatusType(val rawValue: String) {
    /**
     * unknown
     */
    UNKNOWN("UNKNOWN"),
    /**
     * do not share
     */
    DO_NOT_SHARE("DO_NOT_SHARE"),
    /**
     * can share
     */
    CAN_SHARE("CAN_SHARE"),
    /**
     * shared
     */
    SHARED("SHARED"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__")
    ;

    companion object {
        val type: EnumType = EnumType(
            name = "MilestoneShareStatusType",
            values = listOf("UNKNOWN", "DO_NOT_SHARE", "CAN_SHARE", "SHARED")
        )
        /**
         * Scans the constants in declaration order and compares rawValue exactly, so "UNKNOWN"
         * yields UNKNOWN while "unknown" or a new server value yields UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): MilestoneShareStatusType {
          for (__v in MilestoneShareStatusType.values()) {
            if (__v.rawValue == rawValue) return __v
          }
          return UNKNOWN__
        }
    }
}
