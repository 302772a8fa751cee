package tv.twitch.gql.type

/**
 * Start time of a schedule segment: its day, hour and minute
 */
data class SegmentStartTimeInput(
    val day: ScheduleSegmentDay,
    val hour: Int,
    val minute: Int
)
