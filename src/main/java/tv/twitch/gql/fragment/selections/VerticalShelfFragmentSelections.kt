/*
 * Selects a vertical shelf: its identifiers and type, an optional title and subtitle, a list of
 * content contexts, and a paged `content` connection whose edges each hold a polymorphic node and
 * per-item metadata. Polymorphic fields select `__typename`, then one inline fragment per concrete
 * type. Each fragment delegates to another object's `__root`, such as the stream, video, clip,
 * game, tag or shelf-title selections, so those objects are initialized first. The private lists
 * run from leaves to root because Kotlin initializes object properties in order, and `__root`
 * references them at the end.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.ShelfContent
import tv.twitch.gql.type.ShelfContentConnection
import tv.twitch.gql.type.ShelfContentEdge
import tv.twitch.gql.type.ShelfContentMetadata
import tv.twitch.gql.type.ShelfTitle
import tv.twitch.gql.type.User
import tv.twitch.gql.type.VerticalContentContext
import tv.twitch.gql.type.VerticalShelfType

public object VerticalShelfFragmentSelections {
  /**
   * Used only by `__onStream` for the stream's broadcaster, adding
   * GuestStarSessionDetailsFragmentSelections when the value is a `User`.
   */
  private val __broadcaster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(GuestStarSessionDetailsFragmentSelections.__root).build()
  )

  private val __onStream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    ).selections(StreamModelWithFreeformTagsFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "broadcaster",
      type = User.type
    ).condition(listOf(CompiledCondition("includeGuestStarSessionDetails", false))).selections(__broadcaster).build()
  )

  private val __onVideo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    ).selections(VodModelFragmentSelections.__root).build()
  )

  private val __onClip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    ).selections(ClipModelFragmentSelections.__root).build()
  )

  private val __onGame: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build()
  )

  private val __onTag: List<CompiledSelection> = listOf(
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
   * `node` is a ShelfContent that may resolve to Stream, Video, Clip, Game or Tag, and
   * `__typename` decides which inline fragment applies. A type outside these five yields only
   * `__typename`. Each `__onX` list again selects `__typename` before its named fragment.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    ).selections(__onStream).build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    ).selections(__onVideo).build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    ).selections(__onClip).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(__onGame).build(),
    CompiledFragment.Builder(
      typeCondition = "Tag",
      possibleTypes = listOf("Tag")
    ).selections(__onTag).build()
  )

  /**
   * `__title` and `__subtitle` select the same ShelfTitle fields but are separate lists, one for
   * each field under `metadata`.
   */
  private val __title: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ShelfTitle",
      possibleTypes = listOf("ShelfTitle")
    ).selections(ShelfTitleFragmentSelections.__root).build()
  )

  private val __subtitle: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ShelfTitle",
      possibleTypes = listOf("ShelfTitle")
    ).selections(ShelfTitleFragmentSelections.__root).build()
  )

  /**
   * Per-edge metadata: `hasLive` and `title` are non-null, while `subtitle` may be null.
   */
  private val __metadata: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasLive",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = ShelfTitle.type.notNull()
    ).selections(__title).build(),
    CompiledField.Builder(
      name = "subtitle",
      type = ShelfTitle.type
    ).selections(__subtitle).build()
  )

  /**
   * Each edge carries a non-null `cursor` and `trackingID`; `node` and `metadata` may be null even
   * when the edge itself exists.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "trackingID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = ShelfContent.type
    ).selections(__node).build(),
    CompiledField.Builder(
      name = "metadata",
      type = ShelfContentMetadata.type
    ).selections(__metadata).build()
  )

  /**
   * Only `hasNextPage` is read and no end cursor is selected, so a following page can only be
   * addressed through an edge's `cursor`.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * `edges` is typed [ShelfContentEdge!], so the list itself may be null but none of its elements
   * can be; `pageInfo` is always present.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ShelfContentEdge.type.notNull().list()
    ).selections(__edges).build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build()
  )

  /**
   * `__onGame1` and `__onTag1` have the same contents as `__onGame` and `__onTag` but serve the
   * separate `contentContext` path; the numeric suffix only keeps the names distinct.
   */
  private val __onGame1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build()
  )

  private val __onTag1: List<CompiledSelection> = listOf(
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
   * `contentContext` entries may be Game or Tag; any other type returns only `__typename`.
   */
  private val __contentContext: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(__onGame1).build(),
    CompiledFragment.Builder(
      typeCondition = "Tag",
      possibleTypes = listOf("Tag")
    ).selections(__onTag1).build()
  )

  /**
   * Title and subtitle lists for the shelf itself, separate from the per-edge ones used in
   * `__metadata`.
   */
  private val __title1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ShelfTitle",
      possibleTypes = listOf("ShelfTitle")
    ).selections(ShelfTitleFragmentSelections.__root).build()
  )

  private val __subtitle1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ShelfTitle",
      possibleTypes = listOf("ShelfTitle")
    ).selections(ShelfTitleFragmentSelections.__root).build()
  )

  /**
   * `content`, `id`, `trackingID` and `type` are non-null. `contentContext` is a nullable list of
   * non-null entries, and `title` and `subtitle` may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = ShelfContentConnection.type.notNull()
    ).selections(__content).build(),
    CompiledField.Builder(
      name = "contentContext",
      type = VerticalContentContext.type.notNull().list()
    ).selections(__contentContext).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "trackingID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = ShelfTitle.type
    ).selections(__title1).build(),
    CompiledField.Builder(
      name = "subtitle",
      type = ShelfTitle.type
    ).selections(__subtitle1).build(),
    CompiledField.Builder(
      name = "type",
      type = VerticalShelfType.type.notNull()
    ).build()
  )
}
