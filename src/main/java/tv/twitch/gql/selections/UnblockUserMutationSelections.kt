/*
 * Declares the unblockUser mutation, which passes the input variable through unchanged and reads
 * back just the id of the unblocked target user.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.UnblockUserPayload
import tv.twitch.gql.type.User

object UnblockUserMutationSelections {
  private val __targetUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * targetUser is non-null inside the payload, but the payload itself is nullable. The id is
   * therefore present only when unblockUser returns a payload.
   */
  private val __unblockUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "targetUser",
      type = User.type.notNull()
    )
    .selections(__targetUser)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unblockUser",
      type = UnblockUserPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__unblockUser)
    .build()
  )
}
