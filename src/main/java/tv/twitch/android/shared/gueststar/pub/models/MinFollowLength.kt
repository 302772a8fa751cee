/*
 * Pairs follow-length thresholds with minute counts.
 */
package tv.twitch.android.shared.gueststar.pub.models

enum class MinFollowLength(val minutes: Int) {
    ALL(0),
    TEN_MINUTES(10),
    THIRTY_MINUTES(30),
    ONE_HOUR(60),
    ONE_DAY(1440),
    ONE_WEEK(10080),
    ONE_MONTH(43200),
    THREE_MONTHS(129600);

    companion object {
        fun getMinFollowLength(minFollowLength: Int): MinFollowLength {
            // Only exact matches resolve; any other count, such as 45, falls back to ALL.
            return entries.find { it.minutes == minFollowLength } ?: ALL
        }
    }
}
