/*
 * Describes the mutation that starts a raid. goRaid takes an input object whose sourceID key is
 * filled from the channelId variable. It returns a nullable payload whose nullable raid exposes
 * only its ID. Lists are declared leaf first so each parent sees its child.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GoRaidPayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.Raid

object GoRaidMutationSelections {
  private val __raid: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __goRaid: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "raid",
      type = Raid.type
    ).selections(__raid).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "goRaid",
      type = GoRaidPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("sourceID" to CompiledVariable("channelId"))
      ).build()
    )).selections(__goRaid).build()
  )
}
