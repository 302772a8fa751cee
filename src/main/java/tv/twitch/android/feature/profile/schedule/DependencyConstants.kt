package tv.twitch.android.feature.profile.schedule

/**
 * Dagger qualifier names of the schedule screens' values.
 */
object DependencyConstants {
    const val SCHEDULE_SEGMENT_ID = "ScheduleSegmentId"
}
