/*
 * Builds the compiled selections for the cancelRaid mutation: one root field whose payload exposes
 * an optional error carrying a non-null code. Nested lists are declared before the lists that use
 * them, so they are initialized when read.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CancelRaidError
import tv.twitch.gql.type.CancelRaidErrorCode
import tv.twitch.gql.type.CancelRaidPayload

object CancelRaidMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CancelRaidErrorCode.type.notNull()
    ).build()
  )

  private val __cancelRaid: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = CancelRaidError.type
    ).selections(__error).build()
  )

  /**
   * The argument is an input-object literal whose sourceID field is filled from the variable
   * channelId. If the variable were passed {channelId: "42"}, the argument would resolve to
   * {sourceID: "42"}.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cancelRaid",
      type = CancelRaidPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("sourceID" to CompiledVariable("channelId"))
      ).build()
    )).selections(__cancelRaid).build()
  )
}
