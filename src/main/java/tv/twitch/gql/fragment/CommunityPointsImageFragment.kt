/*
 * Image URLs, where url is required and url2x and url4x are optional.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class CommunityPointsImageFragment(
  val url: String,
  val url2x: String?,
  val url4x: String?
) : Executable.Data {
}
