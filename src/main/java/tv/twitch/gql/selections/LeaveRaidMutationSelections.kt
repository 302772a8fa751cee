/*
 * Describes a mutation that leaves a raid and reads back the nullable raidID from its payload.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.LeaveRaidPayload

object LeaveRaidMutationSelections {
  private val __leaveRaid: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "raidID",
      type = GraphQLID.type
    )
    .build()
  )

  /**
   * The input argument is the object literal {raidID: $input}, so the caller's input variable is
   * the raid id itself rather than an input object.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "leaveRaid",
      type = LeaveRaidPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("raidID" to CompiledVariable("input")))))
    .selections(__leaveRaid)
    .build()
  )
}
