/*
 * Shapes the sendChatMessageThroughSubscriberMode mutation, which forwards the input variable and
 * asks only for an optional error object holding a code of type SendCopoMessageErrorCode. __root
 * reaches __error through __sendChatMessageThroughSubscriberMode, each declared before its user.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.SendChatMessageThroughSubscriberModeError
import tv.twitch.gql.type.SendChatMessageThroughSubscriberModePayload
import tv.twitch.gql.type.SendCopoMessageErrorCode

object SendChatMessageThroughSubscriberModeMutationSelections {
  /**
   * code is nullable here, so an error object may arrive without a code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SendCopoMessageErrorCode.type
    )
    .build()
  )

  private val __sendChatMessageThroughSubscriberMode: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = SendChatMessageThroughSubscriberModeError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sendChatMessageThroughSubscriberMode",
      type = SendChatMessageThroughSubscriberModePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__sendChatMessageThroughSubscriberMode)
    .build()
  )
}
