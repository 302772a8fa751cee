/*
 * Lists the stream fields read apart from the broadcaster: identity, game, size, preview images,
 * restrictions, the self connection, title, viewer count, tags, encryption, broadcaster software
 * and thumbnail properties. Nested objects get their own private lists, declared above __root
 * because the object initializes its properties in order. Several schema fields are renamed
 * through aliases, and previewImageURL is selected four times with different aliases and
 * arguments.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PreviewThumbnailProperties
import tv.twitch.gql.type.ResourceRestrictionOption
import tv.twitch.gql.type.Tag
import tv.twitch.gql.type.UserSelfConnection
import tv.twitch.gql.type.WatchPartyItemType

public object StreamModelWithoutChannelModelFragmentSelections {
  /**
   * Game tags contribute only their tagName. This is far less than the stream tags read through
   * __streamTags.
   */
  private val __tags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "tagName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The game's tags field is called with the argument tagType set to CONTENT, and each returned
   * tag is reduced to its tagName through __tags. id, name and displayName are required whenever
   * game is present.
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

  /**
   * canWatch is the only field read under self, and it must be non-null whenever self is present.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "canWatch",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Stream tags use the full TagModelFragmentSelections field set behind a Tag type check, unlike
   * the game's tags, which read only tagName.
   */
  private val __streamTags: List<CompiledSelection> = listOf(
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
   * Thumbnail properties come from PreviewThumbnailPropertiesFragmentSelections once __typename
   * matches PreviewThumbnailProperties.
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
   * previewImageURL appears four times. The aliases give each selection its own response key, and
   * the width and height arguments make them distinct calls. The three sized variants keep a 16:9
   * ratio (80x45, 320x180, 640x360), while previewImageURLTemplate passes no size. Changing an
   * alias changes the key the model reads, not the schema field. createdAt, title, viewersCount
   * and tags are also aliased. restrictionOptions is notNull().list().notNull(), so both the list
   * and each element are required, whereas restrictionType and most scalars here may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "averageFPS",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = GraphQLString.type
    ).alias("streamDate").build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build(),
    CompiledField.Builder(
      name = "height",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "previewImageURL",
      type = GraphQLString.type
    ).alias("previewImageURLSmall").arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 80
      ).build(),
      CompiledArgument.Builder(
        name = "height",
        value = 45
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "previewImageURL",
      type = GraphQLString.type
    ).alias("previewImageURLMedium").arguments(listOf(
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
      name = "previewImageURL",
      type = GraphQLString.type
    ).alias("previewImageURLLarge").arguments(listOf(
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
      name = "previewImageURL",
      type = GraphQLString.type
    ).alias("previewImageURLTemplate").build(),
    CompiledField.Builder(
      name = "restrictionType",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "restrictionOptions",
      type = ResourceRestrictionOption.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).alias("streamTitle").build(),
    CompiledField.Builder(
      name = "type",
      type = WatchPartyItemType.type
    ).build(),
    CompiledField.Builder(
      name = "viewersCount",
      type = GraphQLInt.type
    ).alias("streamViewCount").build(),
    CompiledField.Builder(
      name = "tags",
      type = Tag.type.notNull().list()
    ).alias("streamTags").selections(__streamTags).build(),
    CompiledField.Builder(
      name = "isEncrypted",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "broadcasterSoftware",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "previewThumbnailProperties",
      type = PreviewThumbnailProperties.type
    ).selections(__previewThumbnailProperties).build()
  )
}
