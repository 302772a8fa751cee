/*
 * Builds the compiled selections for the changeUsername mutation. The root field receives an input
 * object assembled from two variables. The payload exposes two branches: an optional error with a
 * non-null code, and an optional user whose fields come from CurrentUserModelFragmentSelections.
 * Each nested list is declared before the list that embeds it, so it is already initialized at
 * that point.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CurrentUserModelFragmentSelections
import tv.twitch.gql.type.ChangeUsernameCodeError
import tv.twitch.gql.type.ChangeUsernameErrorCode
import tv.twitch.gql.type.ChangeUsernamePayload
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object ChangeUsernameMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ChangeUsernameErrorCode.type.notNull()
    ).build()
  )

  /**
   * The user fields are supplied by a fragment guarded by type "User". __typename is selected so
   * that guard can be evaluated against the response.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(CurrentUserModelFragmentSelections.__root).build()
  )

  /**
   * Both error and user are nullable, so a response may carry either one, both or neither as far
   * as this shape is concerned.
   */
  private val __changeUsername: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = ChangeUsernameCodeError.type
    ).selections(__error).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build()
  )

  /**
   * The map builds the input object {userID: $userID, login: $newLogin}. The operation variable
   * newLogin fills the field named login, so renaming either side changes which value is sent.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "changeUsername",
      type = ChangeUsernamePayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("userID" to CompiledVariable("userID"), "login" to CompiledVariable("newLogin"))
      ).build()
    )).selections(__changeUsername).build()
  )
}
