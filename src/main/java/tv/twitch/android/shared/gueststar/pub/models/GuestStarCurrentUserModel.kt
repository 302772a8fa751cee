/*
 * Pairs the current user's model with their participation state.
 */
package tv.twitch.android.shared.gueststar.pub.models

data class GuestStarCurrentUserModel(
    val userModel: GuestStarUserModel,
    val participationState: ParticipationState
)
