/*
 * Reads, with no variables, whether the current user's email can be updated, through
 * currentUser.accountHealth.isEmailUpdateable.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserAccountHealth

object CanUpdateEmailQuerySelections {
  private val __accountHealth: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEmailUpdateable",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "accountHealth",
      type = UserAccountHealth.type
    ).selections(__accountHealth).build()
  )

  /**
   * currentUser and accountHealth are both nullable, so the non-null flag can still be absent
   * whenever either parent is null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
