package tv.twitch.android.feature.schedule.management.pub.model

/**
 * The server's reasons for refusing a new segment; UNKNOWN for a code this client does not know.
 */
enum class CreateScheduleSegmentError {
    PERMISSION_DENIED,
    NOT_FOUND,
    INVALID_CATEGORY_COUNT,
    OVERLAPPING_SEGMENTS,
    INVALID_TITLE,
    TITLE_FAILED_MODERATION,
    INVALID_TIMEZONE,
    INVALID_CATEGORIES,
    INVALID_START_DAY,
    INVALID_START_HOUR,
    INVALID_START_MINUTE,
    INVALID_DURATION,
    INVALID_SEGMENT,
    INVALID_ARGUMENT,
    INVALID_SEGMENT_COUNT,
    REPEAT_ENDS_AFTER_COUNT_INVALID,
    FIRST_OCCURRENCE_DATE_IN_PAST,
    UNKNOWN
}
