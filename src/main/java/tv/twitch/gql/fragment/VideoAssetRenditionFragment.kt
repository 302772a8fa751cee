/*
 * Holds one video rendition: a required url plus optional width and height.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class VideoAssetRenditionFragment(
  val url: String,
  val width: Int?,
  val height: Int?
) : Executable.Data {
}
