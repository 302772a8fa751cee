/*
 * Describes a mutation that sends `input` to `recordAdEvent` and selects only the code of an
 * optional error object. Nesting runs root, payload, error, code, with the inner lists declared
 * first.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.RecordAdEventError
import tv.twitch.gql.type.RecordAdEventErrorCode
import tv.twitch.gql.type.RecordAdEventPayload

object RecordAdEventMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = RecordAdEventErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * The error object is nullable, so a payload may hold no error at all. When an error is present,
   * its `code` must be non-null.
   */
  private val __recordAdEvent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = RecordAdEventError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recordAdEvent",
      type = RecordAdEventPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__recordAdEvent)
    .build()
  )
}
