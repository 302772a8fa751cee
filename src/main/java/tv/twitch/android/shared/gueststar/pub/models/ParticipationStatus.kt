package tv.twitch.android.shared.gueststar.pub.models

/**
 * Where the current user stands in a channel's guest star session: watching, invited, or on a
 * slot. Unlike ParticipationState it carries no connection details.
 */
enum class ParticipationStatus {
    Viewer,
    Invited,
    Participant
}
