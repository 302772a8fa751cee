/*
 * Declares the fields requested from the createShoutout mutation, error and cooldownEndsAt, under
 * a root field that passes the operation's input variable as its only argument.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.CreateShoutoutError
import tv.twitch.gql.type.CreateShoutoutPayload
import tv.twitch.gql.type.Time

object CreateShoutoutMutationSelections {
  /**
   * Neither field is wrapped in notNull(), so either may be null in a response, and neither
   * carries a sub-selection of its own.
   */
  private val __createShoutout: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = CreateShoutoutError.type
    ).build(),
    CompiledField.Builder(
      name = "cooldownEndsAt",
      type = Time.type
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createShoutout",
      type = CreateShoutoutPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createShoutout).build()
  )
}
