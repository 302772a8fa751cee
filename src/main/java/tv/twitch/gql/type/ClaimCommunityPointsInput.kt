/*
 * Carries a required, non-null channelID and claimID as a GraphQL input value.
 */
package tv.twitch.gql.type

data class ClaimCommunityPointsInput(
  val channelID: String,
  val claimID: String,
)
