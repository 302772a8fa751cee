/*
 * Why deleting a schedule failed; both values show the same generic message through toStringResId.
 */
package tv.twitch.android.feature.schedule.management.pub.model

enum class DeleteScheduleError {
    PERMISSION_DENIED,
    UNKNOWN
}
