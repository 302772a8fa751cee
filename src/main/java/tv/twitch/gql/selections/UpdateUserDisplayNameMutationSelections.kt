/*
 * Describes the updateUser mutation's response for a display-name change: the error code and the
 * updated user, with the current-user fragment plus the user's preferred language tag. The input
 * object is built inline from the userID and newDisplayName variables. Each nested list is
 * declared before the list that uses it, because object properties initialize in declaration
 * order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CurrentUserModelFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.LanguageTag
import tv.twitch.gql.type.UpdateUserError
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.UpdateUserPayload
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSettings

object UpdateUserDisplayNameMutationSelections {
  /**
   * Only the required error code is read from the nullable error object.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateUserErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * preferredLanguageTag is nullable, so a user without one yields null here.
   */
  private val __settings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "preferredLanguageTag",
      type = LanguageTag.type
    )
    .build()
  )

  /**
   * Alongside the User fragment, this list selects settings directly on the user, outside the
   * fragment's type condition.
   */
  private val __user: List<CompiledSelection> = listOf(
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
    CompiledField.Builder(
      name = "settings",
      type = UserSettings.type
    )
    .selections(__settings)
    .build()
  )

  /**
   * This is the same error and user pair as in the other updateUser selections, and both fields
   * are nullable.
   */
  private val __updateUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = UpdateUserError.type
    )
    .selections(__error)
    .build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )

  /**
   * displayName is taken from the variable newDisplayName and userID from userID, so no single
   * input variable is used.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateUser",
      type = UpdateUserPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("userID" to CompiledVariable("userID"), "displayName" to CompiledVariable("newDisplayName")))))
    .selections(__updateUser)
    .build()
  )
}
