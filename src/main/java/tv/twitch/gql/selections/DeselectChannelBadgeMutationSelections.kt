/*
 * Describes a deselectChannelBadge mutation that passes one input variable and reads back the
 * affected user's id.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DeselectChannelBadgePayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.User

object DeselectChannelBadgeMutationSelections {
  /**
   * Only the user id is selected.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * user is nullable inside the payload; when present it carries a required id.
   */
  private val __deselectChannelBadge: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build()
  )

  /**
   * input passes through unchanged from the variable of the same name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deselectChannelBadge",
      type = DeselectChannelBadgePayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__deselectChannelBadge).build()
  )
}
