/*
 * Lays out, as nested selection lists, the response for one user looked up by login, with that
 * user's fields taken from ChannelModelFragmentSelections.__root; __root is the entry point and
 * the private list feeds it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChannelModelFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object ChannelModelFromLoginQuerySelections {
  /**
   * __typename comes first so the fragment, limited to type User, can be matched against the
   * returned object's type.
   */
  private val __user: List<CompiledSelection> = listOf(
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
   * The login argument is bound to the operation variable login, not a literal, so each execution
   * supplies it.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "login",
        value = CompiledVariable("login")
      ).build()
    )).selections(__user).build()
  )
}
