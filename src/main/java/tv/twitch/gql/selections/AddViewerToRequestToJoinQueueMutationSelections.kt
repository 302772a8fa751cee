/*
 * Gives the response shape of the addViewerToRTJQueue mutation, which is sent with the input
 * variable. Only an optional error and its code are selected, so the result is judged from error
 * alone.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.AddViewerToRTJQueueError
import tv.twitch.gql.type.AddViewerToRTJQueueErrorCode
import tv.twitch.gql.type.AddViewerToRTJQueuePayload

object AddViewerToRequestToJoinQueueMutationSelections {
  /**
   * code is nullable, unlike the error codes in the other mutations here, so an error may arrive
   * without a code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = AddViewerToRTJQueueErrorCode.type
    ).build()
  )

  private val __addViewerToRTJQueue: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = AddViewerToRTJQueueError.type
    ).selections(__error).build()
  )

  /**
   * input is bound from the operation's variables, and no other argument is sent.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "addViewerToRTJQueue",
      type = AddViewerToRTJQueuePayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__addViewerToRTJQueue).build()
  )
}
