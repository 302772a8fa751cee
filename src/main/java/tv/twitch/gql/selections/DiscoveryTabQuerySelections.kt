/*
 * Describes the discovery tab request: an optional list of featured streams and a paged connection
 * of shelves. Each shelf holds tracking info, a title and polymorphic content. Content nodes are
 * resolved by type, with separate fragment branches for Stream, Video, Clip and Game, and each
 * branch draws its fields from a shared fragment. Two boolean variables switch parts on or off
 * through include conditions: includeFeaturedStreams for the featured list and
 * includeGuestStarSessionDetails for broadcaster details. The private lists are declared leaf
 * first and serve as children of the fields that reference them, with __root as the public top.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ClipModelFragmentSelections
import tv.twitch.gql.fragment.selections.GameModelFragmentSelections
import tv.twitch.gql.fragment.selections.GuestStarSessionDetailsFragmentSelections
import tv.twitch.gql.fragment.selections.ShelfTitleFragmentSelections
import tv.twitch.gql.fragment.selections.StreamModelWithFreeformTagsFragmentSelections
import tv.twitch.gql.fragment.selections.VodModelFragmentSelections
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.FeaturedStream
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.Shelf
import tv.twitch.gql.type.ShelfConnection
import tv.twitch.gql.type.ShelfContent
import tv.twitch.gql.type.ShelfContentEdge
import tv.twitch.gql.type.ShelfEdge
import tv.twitch.gql.type.ShelfTitle
import tv.twitch.gql.type.SourceType
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.TrackingInfo
import tv.twitch.gql.type.User

/**
 * Every member is an immutable selection list built once on first use; only __root is public.
 */
object DiscoveryTabQuerySelections {
  /**
   * Broadcaster of a featured stream. The guest star fragment applies only when
   * includeGuestStarSessionDetails is true and the typename is User. With the variable false, only
   * __typename is requested here.
   */
  private val __broadcaster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).condition(listOf(CompiledCondition("includeGuestStarSessionDetails", false))).selections(GuestStarSessionDetailsFragmentSelections.__root).build()
  )

  /**
   * Featured stream: __typename plus the stream fragment, and a broadcaster field expanded through
   * __broadcaster.
   */
  private val __stream: List<CompiledSelection> = listOf(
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
    ).selections(__broadcaster).build()
  )

  /**
   * isSponsored and stream are both nullable, so a featured entry can arrive without a stream.
   */
  private val __featuredStreams: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isSponsored",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  /**
   * Only hasNextPage is read and there is no hasPreviousPage, so this selection supports paging
   * forward only, via shelfCursor.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Tracking fields for a shelf: reasonTarget and reasonTargetType may be null, while reasonType
   * and rowName are required.
   */
  private val __trackingInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "reasonTarget",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "reasonTargetType",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "reasonType",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rowName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Shelf title fields come from the shared title fragment, matched on the typename ShelfTitle.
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

  /**
   * Same content as __broadcaster, but a separate list used for the broadcaster inside shelf
   * stream content, so editing one leaves the other unchanged.
   */
  private val __broadcaster1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).condition(listOf(CompiledCondition("includeGuestStarSessionDetails", false))).selections(GuestStarSessionDetailsFragmentSelections.__root).build()
  )

  /**
   * Stream branch of shelf content. It mirrors __stream but uses __broadcaster1 for its
   * broadcaster, so the guest star condition applies here as well.
   */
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
    ).selections(__broadcaster1).build()
  )

  /**
   * Video branch: its fields come from the video model fragment, behind a Video type check.
   */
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

  /**
   * Clip branch: its fields come from the clip model fragment, behind a Clip type check.
   */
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

  /**
   * Game branch: its fields come from the game model fragment, behind a Game type check.
   */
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

  /**
   * Shelf content node. __typename decides which of the four branches applies. For example, a node
   * with typename Clip receives only the clip fields, and a typename other than Stream, Video,
   * Clip or Game gets nothing but __typename.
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
    ).selections(__onGame).build()
  )

  /**
   * Each content edge carries a required promotionsCampaignID, sourceType and trackingID, plus a
   * nullable node.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "promotionsCampaignID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sourceType",
      type = SourceType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "trackingID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = ShelfContent.type
    ).selections(__node).build()
  )

  /**
   * edges is a nullable list, and its entries may also be null.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ShelfContentEdge.type.list()
    ).selections(__edges).build()
  )

  /**
   * One shelf: id, displayType, trackingInfo, title and content are all required.
   */
  private val __node1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayType",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "trackingInfo",
      type = TrackingInfo.type.notNull()
    ).selections(__trackingInfo).build(),
    CompiledField.Builder(
      name = "title",
      type = ShelfTitle.type.notNull()
    ).selections(__title).build(),
    CompiledField.Builder(
      name = "content",
      type = ShelfContent.type.notNull()
    ).selections(__content).build()
  )

  /**
   * Shelf edge: a required cursor and a required shelf node; the cursor is what shelfCursor takes
   * for the next page.
   */
  private val __edges1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = Shelf.type.notNull()
    ).selections(__node1).build()
  )

  /**
   * pageInfo is required; edges is nullable and its entries may be null too.
   */
  private val __shelves: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build(),
    CompiledField.Builder(
      name = "edges",
      type = ShelfEdge.type.list()
    ).selections(__edges1).build()
  )

  /**
   * featuredStreams is requested only when includeFeaturedStreams is true, and it always asks for
   * 8 items in the language variable. The shelves field mixes variables with the literal platform
   * android: after comes from shelfCursor and first from shelfItemsCount. For example, shelfCursor
   * set to the last shelf edge's cursor with shelfItemsCount 5 asks the connection for five more
   * after that cursor.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "featuredStreams",
      type = FeaturedStream.type.list()
    ).condition(listOf(CompiledCondition("includeFeaturedStreams", false))).arguments(listOf(
      CompiledArgument.Builder(
        name = "language",
        value = CompiledVariable("language")
      ).build(),
      CompiledArgument.Builder(
        name = "first",
        value = 8
      ).build()
    )).selections(__featuredStreams).build(),
    CompiledField.Builder(
      name = "shelves",
      type = ShelfConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "requestID",
        value = CompiledVariable("requestId")
      ).build(),
      CompiledArgument.Builder(
        name = "langWeightedCCU",
        value = CompiledVariable("langWeightedCCU")
      ).build(),
      CompiledArgument.Builder(
        name = "platform",
        value = "android"
      ).build(),
      CompiledArgument.Builder(
        name = "after",
        value = CompiledVariable("shelfCursor")
      ).build(),
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("shelfItemsCount")
      ).build()
    )).selections(__shelves).build()
  )
}
