/*
 * Carries the clip slug whose view count an update targets.
 */
package tv.twitch.gql.type

data class UpdateClipViewCountInput(
  val slug: String
)
