/*
 * Lays out a query that fetches several users at once by id, each filled in from
 * UserModelFragment. The operation variable userIds becomes the ids argument. Each element of the
 * result is matched against User by __typename before the fragment applies.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.UserModelFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object UsersByIdsQuerySelections {
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(UserModelFragmentSelections.__root)
    .build()
  )

  /**
   * users is [User!]: the list may be null, but any element in it must be a user.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "users",
      type = User.type.notNull().list()
    )
    .arguments(listOf(CompiledArgument("ids", CompiledVariable("userIds"))))
    .selections(__users)
    .build()
  )
}
