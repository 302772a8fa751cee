/*
 * Selection tree for the updatePhoneNumberConfirmation mutation. It passes one input variable and
 * reads a nullable access token plus an optional error with a non-null code and message.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UpdatePhoneNumberConfirmationError
import tv.twitch.gql.type.UpdatePhoneNumberConfirmationErrorCode
import tv.twitch.gql.type.UpdatePhoneNumberConfirmationPayload

object UpdatePhoneNumberConfirmationMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdatePhoneNumberConfirmationErrorCode.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * accessToken and error are both nullable and unrelated in the selections, so callers must check
   * each rather than assume one excludes the other.
   */
  private val __updatePhoneNumberConfirmation: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "accessToken",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "error",
      type = UpdatePhoneNumberConfirmationError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * The argument reads the variable updatePhoneNumberConfirmationInput, not input, so the
   * operation must declare a variable with that exact name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updatePhoneNumberConfirmation",
      type = UpdatePhoneNumberConfirmationPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("updatePhoneNumberConfirmationInput"))))
    .selections(__updatePhoneNumberConfirmation)
    .build()
  )
}
