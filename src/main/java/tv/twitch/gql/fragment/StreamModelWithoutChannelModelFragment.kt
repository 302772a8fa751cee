/*
 * Holds one stream's fields as a data class that Apollo treats as operation data via
 * Executable.Data, with nested classes for nested objects. Nullable fields may be absent, while id
 * and restrictionOptions are always present.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.ResourceRestrictionOption

data class StreamModelWithoutChannelModelFragment(
  val id: String,
  val averageFPS: Double?,
  val streamDate: String?,
  val game: Game?,
  val height: Int?,
  val previewImageURLSmall: String?,
  val previewImageURLMedium: String?,
  val previewImageURLLarge: String?,
  val previewImageURLTemplate: String?,
  val restrictionType: String?,
  val restrictionOptions: List<ResourceRestrictionOption>,
  val self: Self?,
  val streamTitle: String?,
  val type: String?,
  val streamViewCount: Int?,
  val streamTags: List<StreamTag>?,
  val isEncrypted: Boolean?,
  val broadcasterSoftware: String?,
  val previewThumbnailProperties: PreviewThumbnailProperties?
) : Executable.Data {
  data class Game(
    val id: String,
    val name: String,
    val displayName: String,
    val tags: List<Tag>?
  )

  data class Tag(
    val tagName: String
  )

  data class Self(
    val canWatch: Boolean
  )

  /**
   * Each stream tag keeps its __typename and reads its fields through TagModelFragment rather than
   * its own properties.
   */
  data class StreamTag(
    val __typename: String,
    val tagModelFragment: TagModelFragment
  )

  /**
   * Thumbnail properties likewise pair __typename with PreviewThumbnailPropertiesFragment.
   */
  data class PreviewThumbnailProperties(
    val __typename: String,
    val previewThumbnailPropertiesFragment: PreviewThumbnailPropertiesFragment
  )
}
