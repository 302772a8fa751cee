/*
 * Immutable data class holding three required strings: channelID, title and url.
 */
package tv.twitch.gql.type

data class CreateSocialMediaInput(
  val channelID: String,
  val title: String,
  val url: String,
)
