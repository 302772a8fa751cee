/*
 * Error codes for resuming a schedule; each value string matches its constant name.
 */
package tv.twitch.android.feature.schedule.management.pub.model

enum class ResumeScheduleErrorCode(val value: String) {
    PERMISSION_DENIED("PERMISSION_DENIED"),
    NOT_FOUND("NOT_FOUND"),
    UNKNOWN__("UNKNOWN__")
}
