/*
 * Describes the response of the acknowledgeChatWarning mutation. The mutation takes its whole
 * input from the operation variable named input, and the only field read back is an optional
 * error. Both the payload and the error are nullable, but whenever an error object is returned its
 * code must be non-null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.AcknowledgeChatWarningError
import tv.twitch.gql.type.AcknowledgeChatWarningErrorCode
import tv.twitch.gql.type.AcknowledgeChatWarningPayload

object AcknowledgeChatWarningMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = AcknowledgeChatWarningErrorCode.type.notNull()
    ).build()
  )

  private val __acknowledgeChatWarning: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = AcknowledgeChatWarningError.type
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "acknowledgeChatWarning",
      type = AcknowledgeChatWarningPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__acknowledgeChatWarning).build()
  )
}
