/*
 * Shapes the sendHighlightedChatMessage mutation: the input variable is forwarded, and the payload
 * yields only an optional error holding a SendCopoMessageErrorCode. __root contains
 * __sendHighlightedChatMessage, which contains __error.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.SendCopoMessageErrorCode
import tv.twitch.gql.type.SendHighlightedChatMessageError
import tv.twitch.gql.type.SendHighlightedChatMessagePayload

object SendHighlightedMessageMutationSelections {
  /**
   * code has no notNull(), so an error object can be present with a null code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SendCopoMessageErrorCode.type
    )
    .build()
  )

  private val __sendHighlightedChatMessage: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = SendHighlightedChatMessageError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sendHighlightedChatMessage",
      type = SendHighlightedChatMessagePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__sendHighlightedChatMessage)
    .build()
  )
}
