/*
 * Requires one non-null host ID string, with no optional inputs.
 */
package tv.twitch.gql.type

data class SetGuestStarActiveDropInInput(
  val hostID: String,
)
