/*
 * Reads back the isEmoteAnimationsSettingCalloutDismissed flag from the payload of the
 * setEmoteAnimationsSettingCalloutDismissed mutation, which is run with the input variable.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.SetEmoteAnimationsSettingCalloutDismissedPayload

object AnimatedEmotesSettingCalloutMutationSelections {
  /**
   * The flag is nullable, so null is a possible result beside true and false.
   */
  private val __setEmoteAnimationsSettingCalloutDismissed: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEmoteAnimationsSettingCalloutDismissed",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * input is bound from the operation's variables, and this list is the only one exposed.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setEmoteAnimationsSettingCalloutDismissed",
      type = SetEmoteAnimationsSettingCalloutDismissedPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__setEmoteAnimationsSettingCalloutDismissed).build()
  )
}
