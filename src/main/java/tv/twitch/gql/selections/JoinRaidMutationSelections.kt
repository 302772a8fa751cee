/*
 * Describes a mutation that joins a raid and reads back the nullable raidID from its payload.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.JoinRaidPayload

object JoinRaidMutationSelections {
  private val __joinRaid: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "raidID",
      type = GraphQLID.type
    ).build()
  )

  /**
   * The input argument is an object literal built here, {raidID: $input}. The variable named input
   * therefore holds the raid id itself, not a whole input object.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "joinRaid",
      type = JoinRaidPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("raidID" to CompiledVariable("input"))
      ).build()
    )).selections(__joinRaid).build()
  )
}
