/*
 * Describes a deselectGlobalBadge mutation that reads back the affected user's id.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DeselectGlobalBadgePayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.User

object DeselectGlobalBadgeMutationSelections {
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * user is nullable; when present it carries a required id.
   */
  private val __deselectGlobalBadge: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build()
  )

  /**
   * The field takes no arguments, so this operation needs no variables.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deselectGlobalBadge",
      type = DeselectGlobalBadgePayload.type
    ).selections(__deselectGlobalBadge).build()
  )
}
