/*
 * Holds a clip asset's fields as returned by GraphQL, with nested curator and video-quality
 * records. Nullable properties such as creationState, curator and videoQualities can be absent
 * from the data.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

import tv.twitch.gql.type.ClipAssetType
import tv.twitch.gql.type.ClipCreationState

data class ClipAssetFragment(
  val aspectRatio: Double,
  val id: String,
  val type: ClipAssetType,
  val createdAt: String,
  val creationState: ClipCreationState?,
  val tiny: String,
  val small: String,
  val medium: String,
  val curator: Curator?,
  val videoQualities: List<VideoQuality>?
) : Executable.Data {

  data class Curator(
    val displayName: String,
    val id: String,
    val profileImageURL: String?
  )

  data class VideoQuality(
    val quality: String,
    val frameRate: Double?,
    val sourceURL: String
  )
}
