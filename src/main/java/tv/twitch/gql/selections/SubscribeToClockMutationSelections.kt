/*
 * Describes what the subscribeToClock mutation reads back: a nullable error object whose only
 * selected field is its non-null code. __root passes the input variable through whole as the input
 * argument and nests __subscribeToClock, which in turn nests __error.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.SubscribeToClockPayload
import tv.twitch.gql.type.SubscribeToClockPayloadError
import tv.twitch.gql.type.SubscribeToClockPayloadErrorEnum

object SubscribeToClockMutationSelections {
  /**
   * code is non-null only inside an error that is present; a payload whose error is null carries
   * no code at all.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SubscribeToClockPayloadErrorEnum.type.notNull()
    )
    .build()
  )

  private val __subscribeToClock: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = SubscribeToClockPayloadError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subscribeToClock",
      type = SubscribeToClockPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__subscribeToClock)
    .build()
  )
}
