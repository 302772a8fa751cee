/*
 * Describes a paged list of streams. Each edge carries an optional cursor, an optional tracking ID
 * and a stream node, and pageInfo reports only whether another page exists. Node fields come from
 * StreamModelWithFreeformTagsFragmentSelections. The broadcaster's guest star session details are
 * added only when the operation's includeGuestStarSessionDetails variable is true.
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
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.StreamEdge
import tv.twitch.gql.type.User

public object StreamConnectionFragmentSelections {
  /**
   * The broadcaster's fields come from GuestStarSessionDetailsFragmentSelections once its
   * __typename matches User.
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

  /**
   * __node wraps __onStream in a Stream fragment, so the stream fields apply only when the node's
   * __typename is Stream.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    ).selections(__onStream).build()
  )

  /**
   * cursor and trackingID are both nullable, and node may be null as well, so an edge can arrive
   * with none of them set.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type
    ).build(),
    CompiledField.Builder(
      name = "trackingID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = Stream.type
    ).selections(__node).build()
  )

  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * edges may be null but never holds a null edge. pageInfo is nullable, and when it is present
   * its single field, hasNextPage, is required.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = StreamEdge.type.notNull().list()
    ).selections(__edges).build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type
    ).selections(__pageInfo).build()
  )
}
