package tv.twitch.android.feature.schedule.management.pub.model

/**
 * Why a schedule could not be made. UnknownError: the response held neither a schedule nor an
 * error; Unknown: an error code this client does not know.
 */
enum class CreateScheduleError {
    AlreadyExists,
    PermissionDenied,
    Unknown,
    UnknownError
}
