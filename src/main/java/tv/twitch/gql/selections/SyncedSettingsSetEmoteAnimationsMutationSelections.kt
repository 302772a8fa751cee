/*
 * Declares what the setEmoteAnimationsEnabled mutation reads back: only the
 * isEmoteAnimationsEnabled flag from its payload. The caller's input variable is passed through
 * unchanged as the input argument.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.SetEmoteAnimationsEnabledPayload

object SyncedSettingsSetEmoteAnimationsMutationSelections {
  /**
   * The flag is nullable, so code reading the result must handle a missing value as well as true
   * and false.
   */
  private val __setEmoteAnimationsEnabled: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEmoteAnimationsEnabled",
      type = GraphQLBoolean.type
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setEmoteAnimationsEnabled",
      type = SetEmoteAnimationsEnabledPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__setEmoteAnimationsEnabled)
    .build()
  )
}
