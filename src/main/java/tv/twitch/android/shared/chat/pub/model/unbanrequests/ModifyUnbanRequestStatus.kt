package tv.twitch.android.shared.chat.pub.model.unbanrequests

/**
 * The result of cancelling or acknowledging an unban request.
 */
enum class ModifyUnbanRequestStatus {
    SUCCESS,
    UNAUTHORIZED,
    REQUEST_NOT_FOUND,
    INVALID_UPDATE,
    UNKNOWN
}
