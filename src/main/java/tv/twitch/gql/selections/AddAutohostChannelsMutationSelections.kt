/*
 * Gives the response shape of the addAutohostChannels mutation, which is sent with one input
 * variable. The tree runs from the payload's user to that user's autohostChannels connection and
 * then to its nodes, each read through AutohostChannelFragmentSelections.
 * AutohostListQuerySelections uses the same fragment, so its nodes have the same shape.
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
import tv.twitch.gql.type.AddAutohostChannelsPayload
import tv.twitch.gql.type.AutohostChannelConnection
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object AddAutohostChannelsMutationSelections {
  /**
   * __typename lets each node's type be matched against the User condition before the shared
   * fragment fields apply.
   */
  private val __nodes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(AutohostChannelFragmentSelections.__root).build()
  )

  /**
   * nodes is a nullable list of non-null users: the list may be absent, but it never holds null
   * entries.
   */
  private val __autohostChannels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = User.type.notNull().list()
    ).selections(__nodes).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "autohostChannels",
      type = AutohostChannelConnection.type
    ).selections(__autohostChannels).build()
  )

  /**
   * Every level here is nullable, so a null payload, user or connection leaves no nodes.
   */
  private val __addAutohostChannels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build()
  )

  /**
   * input is bound from the operation variable of the same name, and its fields are defined by the
   * mutation's input type, not in this list.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "addAutohostChannels",
      type = AddAutohostChannelsPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__addAutohostChannels).build()
  )
}
