/*
 * Describes one slot's occupant with ids, live flag, user, and audio and video settings.
 */
package tv.twitch.android.shared.gueststar.pub.models

data class GuestStarParticipantModel(
    val slotId: String,
    val participantId: String,
    val isSlotLive: Boolean,
    val userModel: GuestStarUserModel,
    val audioSettings: GuestStarControlSettings,
    val videoSettings: GuestStarControlSettings
)
