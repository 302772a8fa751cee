/*
 * Error codes for interrupting a schedule; each constant's value string equals its name, including
 * UNKNOWN__.
 */
package tv.twitch.android.feature.schedule.management.pub.model

enum class InterruptScheduleErrorCode(val value: String) {
    FORBIDDEN("FORBIDDEN"),
    NOT_FOUND("NOT_FOUND"),
    END_TOO_FAR_IN_FUTURE("END_TOO_FAR_IN_FUTURE"),
    INVALID_ARGUMENT("INVALID_ARGUMENT"),
    UNKNOWN__("UNKNOWN__")
}
