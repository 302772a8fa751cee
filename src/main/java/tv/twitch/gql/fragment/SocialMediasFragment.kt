/*
 * Holds a GraphQL fragment result: an optional list of social media links, each with an optional
 * name.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class SocialMediasFragment(
  val socialMedias: List<SocialMedia>?
) : Executable.Data {
  data class SocialMedia(
    val id: String,
    val name: String?,
    val title: String,
    val url: String
  )
}
