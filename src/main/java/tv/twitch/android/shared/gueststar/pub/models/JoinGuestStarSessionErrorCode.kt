/*
 * Lists the ways a join-session request can fail.
 */
package tv.twitch.android.shared.gueststar.pub.models

enum class JoinGuestStarSessionErrorCode {
    InvalidSessionId,
    InvalidNonce,
    SessionNotFound,
    Unauthorized,
    InternalError,
    UnknownError
}
