/*
 * Holds the Apollo compiled selections for the createRaid mutation: with the `input` variable it
 * selects an optional error with a code and optional notices made of two flags. No fragment is
 * involved, so every field is listed inline. Nested lists sit above __root because object
 * properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CreateRaidError
import tv.twitch.gql.type.CreateRaidErrorCode
import tv.twitch.gql.type.CreateRaidNotices
import tv.twitch.gql.type.CreateRaidPayload
import tv.twitch.gql.type.GraphQLBoolean

object CreateRaidMutationSelections {
  /**
   * code is non-null, so an error object always carries one.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CreateRaidErrorCode.type.notNull()
    ).build()
  )

  /**
   * Both notice flags are non-null whenever a notices object is returned.
   */
  private val __notices: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isMature",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasRestrictedChat",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __createRaid: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = CreateRaidError.type
    ).selections(__error).build(),
    CompiledField.Builder(
      name = "notices",
      type = CreateRaidNotices.type
    ).selections(__notices).build()
  )

  /**
   * The input argument is bound to the variable `input` at request time.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createRaid",
      type = CreateRaidPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createRaid).build()
  )
}
