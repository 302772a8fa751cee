/*
 * Selection tree for the updateRTJHeartbeat mutation. It passes the whole input variable and reads
 * a heartbeat interval in milliseconds plus an optional error code.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.UpdateRTJHeartbeatError
import tv.twitch.gql.type.UpdateRTJHeartbeatErrorCode
import tv.twitch.gql.type.UpdateRTJHeartbeatPayload

object UpdateHeartbeatMutationSelections {
  /**
   * code is nullable here, unlike the error codes in the other selection trees, so an error object
   * may arrive without one.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateRTJHeartbeatErrorCode.type
    )
    .build()
  )

  /**
   * heartbeatIntervalMilliseconds is a nullable Int, so a value of 30000 means 30 seconds.
   */
  private val __updateRTJHeartbeat: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "heartbeatIntervalMilliseconds",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "error",
      type = UpdateRTJHeartbeatError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateRTJHeartbeat",
      type = UpdateRTJHeartbeatPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateRTJHeartbeat)
    .build()
  )
}
