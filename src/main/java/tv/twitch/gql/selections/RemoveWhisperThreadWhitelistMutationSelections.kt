/*
 * Describes a mutation that calls `updateWhisperThread` with an inline input and reads back the
 * thread's non-null `id`.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.UpdateWhisperThreadPayload
import tv.twitch.gql.type.WhisperThread

object RemoveWhisperThreadWhitelistMutationSelections {
  private val __thread: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * `thread` is non-null, so any payload that is returned must include the thread.
   */
  private val __updateWhisperThread: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "thread",
      type = WhisperThread.type.notNull()
    )
    .selections(__thread)
    .build()
  )

  /**
   * The input hard-codes `removeWhitelist` to true and takes only `threadID` from a variable, so
   * this selection can request just that one change. Any other update to the thread needs a
   * different input map.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateWhisperThread",
      type = UpdateWhisperThreadPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("removeWhitelist" to true, "threadID" to CompiledVariable("threadID")))))
    .selections(__updateWhisperThread)
    .build()
  )
}
