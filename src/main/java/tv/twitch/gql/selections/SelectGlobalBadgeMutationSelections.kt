/*
 * Describes the selectGlobalBadge mutation's response shape: one input variable goes in, and a
 * nullable isSuccessful flag plus the user's id come back. __root uses __selectGlobalBadge, which
 * uses __user, so the declaration order must stay child first.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.SelectGlobalBadgePayload
import tv.twitch.gql.type.User

object SelectGlobalBadgeMutationSelections {
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * isSuccessful has no notNull(), so it can be true, false or null; user is likewise optional.
   */
  private val __selectGlobalBadge: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isSuccessful",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "selectGlobalBadge",
      type = SelectGlobalBadgePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__selectGlobalBadge)
    .build()
  )
}
