/*
 * Describes a mutation that sends `input` to `removeReactionByContentKey` and selects only the
 * code of a nullable error object.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ReactionByContentKeyError
import tv.twitch.gql.type.ReactionByContentKeyErrorCode
import tv.twitch.gql.type.RemoveReactionByContentKeyPayload

object RemoveReactionByContentKeyMutationSelections {
  /**
   * The error object itself may be null, but when one is returned its `code` must be non-null.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ReactionByContentKeyErrorCode.type.notNull()
    )
    .build()
  )

  private val __removeReactionByContentKey: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = ReactionByContentKeyError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * The private lists above must stay declared before `__root`, since Kotlin initialises object
   * properties from top to bottom.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "removeReactionByContentKey",
      type = RemoveReactionByContentKeyPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__removeReactionByContentKey)
    .build()
  )
}
