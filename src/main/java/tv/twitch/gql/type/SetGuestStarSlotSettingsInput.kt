/*
 * Carries the arguments for changing one guest star slot: sessionID and slotID are required, and
 * every other field defaults to Optional.Absent, so only the fields set are sent.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class SetGuestStarSlotSettingsInput(
  val sessionID: String,
  val slotID: String,
  val isSlotLive: Optional<Boolean?> = Optional.Absent,
  val isSlotPinned: Optional<Boolean?> = Optional.Absent,
  val isAudioEnabled: Optional<Boolean?> = Optional.Absent,
  val isVideoEnabled: Optional<Boolean?> = Optional.Absent,
  val isAudioAvailable: Optional<Boolean?> = Optional.Absent,
  val isVideoAvailable: Optional<Boolean?> = Optional.Absent,
  val volume: Optional<Int?> = Optional.Absent
)
