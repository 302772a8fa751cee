/*
 * Holds the arguments for updating a guest star invite's state. Session and guest IDs are
 * required. Each other field defaults to Optional.Absent, which Apollo leaves out of the request,
 * unlike Optional.Present(null).
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class UpdateGuestStarInviteStateInput(
  val sessionID: String,
  val guestID: String,
  val readyState: Optional<GuestStarInviteReadyState?> = Optional.Absent,
  val isAudioAvailable: Optional<Boolean?> = Optional.Absent,
  val isAudioEnabled: Optional<Boolean?> = Optional.Absent,
  val isVideoAvailable: Optional<Boolean?> = Optional.Absent,
  val isVideoEnabled: Optional<Boolean?> = Optional.Absent,
  val willNotifyFollowers: Optional<Boolean?> = Optional.Absent,
)
