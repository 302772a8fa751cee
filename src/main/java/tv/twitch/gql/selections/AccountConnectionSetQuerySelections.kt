/*
 * Describes the response of a query that reads the current user's account connections. currentUser
 * may be null, but when present it holds a non-null accountConnections object whose fields come
 * from AccountConnectionSetFragmentSelections. __typename is selected next to the fragment so the
 * type condition can be checked. The private lists are declared innermost first because object
 * properties initialize from top to bottom.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.AccountConnectionSetFragmentSelections
import tv.twitch.gql.type.AccountConnectionSet
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object AccountConnectionSetQuerySelections {
  private val __accountConnections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AccountConnectionSet",
      possibleTypes = listOf("AccountConnectionSet")
    ).selections(AccountConnectionSetFragmentSelections.__root).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "accountConnections",
      type = AccountConnectionSet.type.notNull()
    ).selections(__accountConnections).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
