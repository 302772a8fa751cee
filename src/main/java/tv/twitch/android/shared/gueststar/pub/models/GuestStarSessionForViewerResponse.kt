/*
 * A viewer session lookup yields either an active session model or no session.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class GuestStarSessionForViewerResponse {
    data class ActiveSession(val session: GuestStarSessionForViewerModel) : GuestStarSessionForViewerResponse()
    object NoSession : GuestStarSessionForViewerResponse()
}
