/*
 * Names the session, guest and slot, and whether to re-invite the guest.
 */
package tv.twitch.gql.type

data class RemoveUserFromGuestStarSlotInput(
  val sessionID: String,
  val guestID: String,
  val slotID: String,
  val shouldReInviteGuest: Boolean,
)
