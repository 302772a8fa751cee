/*
 * Shapes the sendWhisper mutation: input is passed through, and the payload yields an optional
 * error with a required code and an optional message with a required id. __root wraps
 * __sendWhisper, which holds both branches.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.Message
import tv.twitch.gql.type.SendWhisperError
import tv.twitch.gql.type.SendWhisperErrorCode
import tv.twitch.gql.type.SendWhisperPayload

object SendWhisperMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SendWhisperErrorCode.type.notNull()
    )
    .build()
  )

  private val __message: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * error and message are independent nullable siblings. Nothing in this selection forces exactly
   * one of them to be set.
   */
  private val __sendWhisper: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = SendWhisperError.type
    )
    .selections(__error)
    .build(),
    CompiledField.Builder(
      name = "message",
      type = Message.type
    )
    .selections(__message)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sendWhisper",
      type = SendWhisperPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__sendWhisper)
    .build()
  )
}
