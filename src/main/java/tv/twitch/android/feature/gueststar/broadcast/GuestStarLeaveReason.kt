/*
 * Models each reason a guest leaves a broadcast, each with a fixed reason string.
 */
package tv.twitch.android.feature.gueststar.broadcast

import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError

sealed class GuestStarLeaveReason(open val reasonString: String) {
    object GuestBackgroundedApp : GuestStarLeaveReason("user_backgrounded_app")
    object GuestLeftCall : GuestStarLeaveReason("user_left_call")
    object GuestJoinedOnAnotherDevice : GuestStarLeaveReason("user_joined_on_other_device")
    object RemovedByHost : GuestStarLeaveReason("removed_by_host")
    /**
     * Groups the error exits. Each subtype passes its own string up to the base class.
     */
    sealed class UnexpectedError(override val reasonString: String) : GuestStarLeaveReason(reasonString) {
        object FatalJoinError : UnexpectedError("fatal_join_error")
        object GuestStarSessionError : UnexpectedError("guest_star_session_error")
        /**
         * Every wrapped error reports the same reason string, and the error itself is kept only as
         * a field.
         */
        data class OtherFatalError(val error: BroadcastSolutionError) : UnexpectedError("fatal_other_stages_error")
    }
}
