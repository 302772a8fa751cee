/*
 * Selects users matching the userQuery variable along the path searchUsers → edges → node. Each
 * User node gets its fields from AutohostChannelFragmentSelections behind a __typename check. No
 * cursor, pageInfo or page-size argument is selected, so this query reads a single page with no
 * way to continue.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.AutohostChannelFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SearchUserConnection
import tv.twitch.gql.type.SearchUserEdge
import tv.twitch.gql.type.User

object SearchForHostingListQuerySelections {
  /**
   * The node's __typename decides whether the User fragment applies.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(AutohostChannelFragmentSelections.__root)
    .build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = User.type.notNull()
    )
    .selections(__node)
    .build()
  )

  /**
   * edges is a nullable list with nullable elements, though each edge that is present must carry a
   * node.
   */
  private val __searchUsers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = SearchUserEdge.type.list()
    )
    .selections(__edges)
    .build()
  )

  /**
   * The only argument is userQuery, taken from the variable of the same name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "searchUsers",
      type = SearchUserConnection.type
    )
    .arguments(listOf(CompiledArgument("userQuery", CompiledVariable("userQuery"))))
    .selections(__searchUsers)
    .build()
  )
}
