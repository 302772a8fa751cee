/*
 * Describes a mutation that sends `input` to `removeViewerFromRTJQueue` and selects the optional
 * error and its `code`.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.RemoveViewerFromRTJQueueError
import tv.twitch.gql.type.RemoveViewerFromRTJQueueErrorCode
import tv.twitch.gql.type.RemoveViewerFromRTJQueuePayload

object RemoveViewerFromRequestToJoinQueueMutationSelections {
  /**
   * This `code` is not marked non-null. An error object may therefore arrive with a null code, and
   * the error itself may also be null.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = RemoveViewerFromRTJQueueErrorCode.type
    )
    .build()
  )

  private val __removeViewerFromRTJQueue: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = RemoveViewerFromRTJQueueError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * The field string must match the schema name `removeViewerFromRTJQueue`, which differs from
   * this object's Kotlin name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "removeViewerFromRTJQueue",
      type = RemoveViewerFromRTJQueuePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__removeViewerFromRTJQueue)
    .build()
  )
}
