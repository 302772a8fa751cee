/*
 * Shapes the sendCheer mutation: the input variable is sent, and the only data read back is an
 * optional validationError with its code. __root wraps __sendCheer, which wraps __validationError.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.SendCheerPayload
import tv.twitch.gql.type.SendCheerValidationError
import tv.twitch.gql.type.SendCheerValidationErrorCode

object SendCheerMutationSelections {
  /**
   * code is notNull(), so any validationError present in the response must carry a code.
   */
  private val __validationError: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SendCheerValidationErrorCode.type.notNull()
    )
    .build()
  )

  private val __sendCheer: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "validationError",
      type = SendCheerValidationError.type
    )
    .selections(__validationError)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sendCheer",
      type = SendCheerPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__sendCheer)
    .build()
  )
}
