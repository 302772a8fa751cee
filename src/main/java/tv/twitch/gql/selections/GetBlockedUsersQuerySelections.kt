/*
 * Describes, for the Apollo runtime, the response shape of the blocked-users query. It reads
 * currentUser, which may be null, then that user's non-null list of non-null blocked users, taking
 * only each one's ID. The lists are built leaf first so each parent can reference its child.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.User

object GetBlockedUsersQuerySelections {
  private val __blockedUsers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "blockedUsers",
      type = User.type.notNull().list().notNull()
    ).selections(__blockedUsers).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
