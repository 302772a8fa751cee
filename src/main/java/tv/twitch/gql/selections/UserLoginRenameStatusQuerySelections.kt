/*
 * Selects whether the current user is eligible to rename their login, and when, through the
 * current user's loginRenameStatus. The nested lists are declared before __root so they exist when
 * it is built.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserLoginRenameStatus

object UserLoginRenameStatusQuerySelections {
  /**
   * isEligible is always present on a status object, while eligibleAt is a nullable Time.
   */
  private val __loginRenameStatus: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEligible",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "eligibleAt",
      type = Time.type
    )
    .build()
  )

  /**
   * loginRenameStatus itself is nullable.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "loginRenameStatus",
      type = UserLoginRenameStatus.type
    )
    .selections(__loginRenameStatus)
    .build()
  )

  /**
   * currentUser is called with no arguments.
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
