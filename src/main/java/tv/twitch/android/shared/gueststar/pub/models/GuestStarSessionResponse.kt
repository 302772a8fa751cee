/*
 * Models the three outcomes of looking up a guest star session: none, active with stream metadata,
 * or an error.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class GuestStarSessionResponse {
    data class NoSession(val hostChannel: GuestStarUserModel?) : GuestStarSessionResponse()
    data class ActiveSession(
        val session: GuestStarSessionModel,
        val streamMetadata: GuestStarStreamMetadata,
        val loggedInUserParticipantInfo: GuestStarCurrentUserModel?
    ) : GuestStarSessionResponse()

    /**
     * Keeps the host channel, which may be null, alongside the failure code.
     */
    data class Error(
        val hostChannel: GuestStarUserModel?,
        val code: GuestStarSessionErrorCode
    ) : GuestStarSessionResponse()
}
