/*
 * Length of a period as a count of units, such as duration 1 with MONTH.
 */
package tv.twitch.android.models.commerce

data class Interval(
    val duration: Int,
    val unit: IntervalUnit
) {

    enum class IntervalUnit {
        WEEK,
        MONTH,
        YEAR,
        ONE_TIME,
        UNKNOWN
    }
}
