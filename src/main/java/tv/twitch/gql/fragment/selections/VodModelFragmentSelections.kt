/*
 * Defines the fields fetched for a single video. These are its identity and timing fields, the
 * owner (via ChannelModelFragmentSelections), the game with its tags, viewer-specific restriction
 * and watch position, two preview image URLs, content tags, resource restriction and thumbnail
 * properties. Each nested fragment is preceded by __typename so its type condition can be checked
 * against the returned object. Every private list is declared above __root because Kotlin runs
 * object initializers from top to bottom.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.BroadcastType
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PreviewThumbnailProperties
import tv.twitch.gql.type.ResourceRestriction
import tv.twitch.gql.type.ResourceRestrictionOption
import tv.twitch.gql.type.ResourceRestrictionType
import tv.twitch.gql.type.Tag
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.VideoSelfEdge
import tv.twitch.gql.type.VideoViewingHistory

public object VodModelFragmentSelections {
  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(ChannelModelFragmentSelections.__root).build()
  )

  /**
   * Same content as __contentTags below, but attached to the game's tags field rather than to the
   * video itself.
   */
  private val __tags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Tag",
      possibleTypes = listOf("Tag")
    ).selections(TagModelFragmentSelections.__root).build()
  )

  /**
   * The tags field below is requested with the fixed literal argument tagType = CONTENT rather
   * than a variable, so every query using this fragment gets only that tag type for the game.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "tags",
      type = Tag.type.notNull().list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "tagType",
        value = "CONTENT"
      ).build()
    )).selections(__tags).build()
  )

  private val __viewingHistory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "position",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * isRestricted, viewingHistory and the position inside it are all nullable, so readers must
   * handle null at each level rather than assume a default such as zero.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isRestricted",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "viewingHistory",
      type = VideoViewingHistory.type
    ).selections(__viewingHistory).build()
  )

  private val __contentTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Tag",
      possibleTypes = listOf("Tag")
    ).selections(TagModelFragmentSelections.__root).build()
  )

  /**
   * options is a nullable list of non-null ResourceRestrictionOption values read as plain values
   * with no sub-selection. type may also be null.
   */
  private val __resourceRestriction: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = ResourceRestrictionType.type
    ).build(),
    CompiledField.Builder(
      name = "options",
      type = ResourceRestrictionOption.type.notNull().list()
    ).build()
  )

  /**
   * Like the owner and tag selections, this wraps a fragment from another object. Referencing
   * PreviewThumbnailPropertiesFragmentSelections.__root initializes that object on first use.
   */
  private val __previewThumbnailProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PreviewThumbnailProperties",
      possibleTypes = listOf("PreviewThumbnailProperties")
    ).selections(PreviewThumbnailPropertiesFragmentSelections.__root).build()
  )

  /**
   * createdAt, title and viewCount are aliased to vodDate, vodTitle and vodViewCount, so responses
   * hold them under those keys. previewThumbnailURL is requested twice, at 320x180 and at 640x360.
   * GraphQL rejects two fields with the same response key but different arguments, so the Medium
   * and Large aliases are what let both sizes live in one object. Both sizes keep the same ratio
   * (320/180 = 640/360).
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "broadcastType",
      type = BroadcastType.type
    ).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type.notNull()
    ).alias("vodDate").build(),
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__owner).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build(),
    CompiledField.Builder(
      name = "self",
      type = VideoSelfEdge.type
    ).selections(__self).build(),
    CompiledField.Builder(
      name = "lengthSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "previewThumbnailURL",
      type = GraphQLString.type
    ).alias("previewThumbnailURLMedium").arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 320
      ).build(),
      CompiledArgument.Builder(
        name = "height",
        value = 180
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "previewThumbnailURL",
      type = GraphQLString.type
    ).alias("previewThumbnailURLLarge").arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 640
      ).build(),
      CompiledArgument.Builder(
        name = "height",
        value = 360
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "publishedAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).alias("vodTitle").build(),
    CompiledField.Builder(
      name = "viewCount",
      type = GraphQLInt.type
    ).alias("vodViewCount").build(),
    CompiledField.Builder(
      name = "contentTags",
      type = Tag.type.notNull().list()
    ).selections(__contentTags).build(),
    CompiledField.Builder(
      name = "resourceRestriction",
      type = ResourceRestriction.type
    ).selections(__resourceRestriction).build(),
    CompiledField.Builder(
      name = "previewThumbnailProperties",
      type = PreviewThumbnailProperties.type
    ).selections(__previewThumbnailProperties).build()
  )
}
