/*
 * Holds the fields of the VodModelFragment query part: a required id, vodDate and vodTitle, and an
 * optional broadcast type, owner, game, viewer state, length, thumbnails, publish time, view
 * count, tags, restriction and thumbnail properties.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.BroadcastType
import tv.twitch.gql.type.ResourceRestrictionOption
import tv.twitch.gql.type.ResourceRestrictionType

data class VodModelFragment(
  val id: String,
  val broadcastType: BroadcastType?,
  val vodDate: String,
  val owner: Owner?,
  val game: Game?,
  val self: Self?,
  val lengthSeconds: Int?,
  val previewThumbnailURLMedium: String?,
  val previewThumbnailURLLarge: String?,
  val publishedAt: String?,
  val vodTitle: String,
  val vodViewCount: Int?,
  val contentTags: List<ContentTag>?,
  val resourceRestriction: ResourceRestriction?,
  val previewThumbnailProperties: PreviewThumbnailProperties?
) : Executable.Data {
  /**
   * Types that carry __typename next to a whole nested fragment, such as Owner with
   * ChannelModelFragment or Tag with TagModelFragment, are filled by reading the same JSON object
   * twice in the response adapter.
   */
  data class Owner(
    val __typename: String,
    val channelModelFragment: ChannelModelFragment
  )

  data class Game(
    val id: String,
    val name: String,
    val displayName: String,
    val tags: List<Tag>?
  )

  data class Tag(
    val __typename: String,
    val tagModelFragment: TagModelFragment
  )

  /**
   * Holds viewer-specific state, in which both the restriction flag and the viewing history may be
   * null.
   */
  data class Self(
    val isRestricted: Boolean?,
    val viewingHistory: ViewingHistory?
  )

  data class ViewingHistory(
    val position: Int?
  )

  data class ContentTag(
    val __typename: String,
    val tagModelFragment: TagModelFragment
  )

  data class ResourceRestriction(
    val type: ResourceRestrictionType?,
    val options: List<ResourceRestrictionOption>?
  )

  data class PreviewThumbnailProperties(
    val __typename: String,
    val previewThumbnailPropertiesFragment: PreviewThumbnailPropertiesFragment
  )
}
