/*
 * Shapes the setReadableChatColorsEnabled mutation: the input variable is forwarded, and a
 * non-null isReadableChatColorsEnabled flag is read from a nullable payload.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.SetReadableChatColorsEnabledPayload

object SetReadableChatColorsPreferenceMutationSelections {
  /**
   * The flag is notNull(), so a present payload always carries a definite true or false.
   */
  private val __setReadableChatColorsEnabled: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isReadableChatColorsEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setReadableChatColorsEnabled",
      type = SetReadableChatColorsEnabledPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__setReadableChatColorsEnabled)
    .build()
  )
}
