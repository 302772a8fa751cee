/*
 * Session state as a sealed hierarchy in which every variant exposes a nullable host channel,
 * while the active variant narrows it to non-null.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class GuestStarSessionState {
    abstract val hostChannel: GuestStarUserModel?

    data class NoSession(override val hostChannel: GuestStarUserModel?) : GuestStarSessionState()

    /**
     * Carries why the session cannot be used, next to the host if known.
     */
    data class InvalidSession(
        override val hostChannel: GuestStarUserModel?,
        val reason: InvalidSessionReason
    ) : GuestStarSessionState()

    data class ActiveSession(
        val sessionId: String,
        val streamState: GuestStarStreamState,
        val loggedInUser: GuestStarCurrentUserModel,
        val participants: List<GuestStarParticipantModel>,
        val screenshares: List<GuestStarParticipantModel>,
        val hostQueueInfo: RequestToJoinHostQueueInfo?
    ) : GuestStarSessionState() {
        // Derived from the host participant rather than stored, so it always matches streamState.
        override val hostChannel: GuestStarUserModel
            get() = streamState.host.userModel
    }
}
