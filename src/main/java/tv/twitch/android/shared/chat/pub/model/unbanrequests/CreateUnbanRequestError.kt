package tv.twitch.android.shared.chat.pub.model.unbanrequests

/**
 * Why an unban request could not be created.
 */
enum class CreateUnbanRequestError {
    ALREADY_CREATED,
    NOT_BANNED,
    TOO_SOON,
    UNBAN_DISABLED,
    UNKNOWN
}
