package tv.twitch.android.shared.chat.pub.model.unbanrequests

/**
 * Where an unban request stands, as the parser maps it from the server's status.
 */
enum class UnbanRequestStatus {
    APPROVED,
    DENIED,
    PENDING,
    ACKNOWLEDGED,
    CANCELED
}
