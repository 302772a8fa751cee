/*
 * Builds the response shape of a first-page followed-content query as Apollo compiled selections,
 * with two root fields: the current user's followed live users, and, only when the
 * shouldGetFeaturedClips variable is true, a shelf connection of clips. Each private list is a
 * nested selection set referenced by its parent through selections(), so leaves are declared
 * before the lists that hold them; object properties initialize in textual order, and a reference
 * to a later one would read null. The public __root is the single entry point the nesting leads
 * to.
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
import tv.twitch.gql.fragment.selections.GuestStarSessionDetailsFragmentSelections
import tv.twitch.gql.fragment.selections.StreamModelWithFreeformTagsFragmentSelections
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.FollowedLiveUserConnection
import tv.twitch.gql.type.FollowedLiveUserEdge
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.Shelf
import tv.twitch.gql.type.ShelfConnection
import tv.twitch.gql.type.ShelfContent
import tv.twitch.gql.type.ShelfContentEdge
import tv.twitch.gql.type.ShelfEdge
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User

object FollowedContentFirstPageQuerySelections {
  /**
   * hasNextPage is the only page field selected; the only cursors selected are the per-edge cursor
   * fields in __edges.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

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
   * The stream is reached only through the User type condition in __node, so a node with any other
   * typename contributes just its __typename.
   */
  private val __onUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(__onUser).build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = User.type
    ).selections(__node).build()
  )

  /**
   * The edges type is built from the inside out: FollowedLiveUserEdge.type.notNull() is Edge!,
   * list() wraps it as [Edge!], and the final notNull() gives [Edge!]!, so both the list and each
   * edge are required, unlike the shelf edge lists below, which may be null.
   */
  private val __followedLiveUsers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build(),
    CompiledField.Builder(
      name = "edges",
      type = FollowedLiveUserEdge.type.notNull().list().notNull()
    ).selections(__edges).build()
  )

  /**
   * first and after are bound to the streamsLimit and streamsCursor variables, while
   * includeRestricted is a fixed literal, so every request of this query passes the same one-value
   * list.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followedLiveUsers",
      type = FollowedLiveUserConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("streamsLimit")
      ).build(),
      CompiledArgument.Builder(
        name = "after",
        value = CompiledVariable("streamsCursor")
      ).build(),
      CompiledArgument.Builder(
        name = "includeRestricted",
        value = listOf("SUB_ONLY_LIVE")
      ).build()
    )).selections(__followedLiveUsers).build()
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

  /**
   * __node1 applies a Clip type condition whose selections are __onClip, which again selects
   * __typename and applies ClipModelFragmentSelections under a second Clip condition, so clip
   * fields sit two fragment levels below the node.
   */
  private val __node1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    ).selections(__onClip).build()
  )

  private val __edges1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = ShelfContent.type
    ).selections(__node1).build()
  )

  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ShelfContentEdge.type.notNull().list()
    ).selections(__edges1).build()
  )

  private val __node2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = ShelfContent.type.notNull()
    ).selections(__content).build()
  )

  private val __edges2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = Shelf.type.notNull()
    ).selections(__node2).build()
  )

  /**
   * Shelf edges are a nullable list of required edges, and each shelf node and its content are
   * required, but the clip edges inside content are again a nullable list of required entries.
   */
  private val __shelves: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ShelfEdge.type.notNull().list()
    ).selections(__edges2).build()
  )

  /**
   * The shelves field carries an include condition on $shouldGetFeaturedClips; when that variable
   * is false only currentUser is selected. requestID comes from the requestId variable, while
   * platform and shelfGroupID are fixed literals.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build(),
    CompiledField.Builder(
      name = "shelves",
      type = ShelfConnection.type
    ).condition(listOf(CompiledCondition("shouldGetFeaturedClips", false))).arguments(listOf(
      CompiledArgument.Builder(
        name = "requestID",
        value = CompiledVariable("requestId")
      ).build(),
      CompiledArgument.Builder(
        name = "platform",
        value = "android"
      ).build(),
      CompiledArgument.Builder(
        name = "shelfGroupID",
        value = "FOLLOWED_FEATURED_CLIPS"
      ).build()
    )).selections(__shelves).build()
  )
}
