package tv.twitch.android.shared.gueststar.pub.models

/**
 * How far an invited guest has got: invited, accepted, or ready to go on the call.
 */
enum class GuestStarInviteReadyState {
    Invited,
    Accepted,
    Ready
}
