/*
 * Describes a query on the currentUser root field that applies two fragments to the same User
 * object: CurrentUserModelFragmentSelections and UserAccountModelFragmentSelections.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CurrentUserModelFragmentSelections
import tv.twitch.gql.fragment.selections.UserAccountModelFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object LoggedInUserQuerySelections {
  /**
   * Both fragments share the User type condition, so a User response satisfies both and their
   * fields merge into one object. __typename is selected once and serves both checks.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(CurrentUserModelFragmentSelections.__root)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(UserAccountModelFragmentSelections.__root)
    .build()
  )

  /**
   * currentUser is nullable, so when it resolves to null no fragment data is read at all.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    )
    .selections(__currentUser)
    .build()
  )
}
