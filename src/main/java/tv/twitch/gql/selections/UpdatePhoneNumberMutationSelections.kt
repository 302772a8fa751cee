/*
 * Describes the shape of the updatePhoneNumber mutation's response as Apollo compiled selections.
 * __root selects the mutation field with its input argument, that field nests the error selection,
 * and the error nests code and message. The lists are declared leaf first because an object's
 * properties are initialized top to bottom, so each parent list finds its child already built.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UpdatePhoneNumberError
import tv.twitch.gql.type.UpdatePhoneNumberErrorCode
import tv.twitch.gql.type.UpdatePhoneNumberPayload

object UpdatePhoneNumberMutationSelections {
  /**
   * Both code and message are non-null, so an error object that comes back must carry both, while
   * the error itself is nullable.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdatePhoneNumberErrorCode.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  private val __updatePhoneNumber: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = UpdatePhoneNumberError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * The mutation's input argument is bound to the operation variable updatePhoneNumberInput, not
   * one named input, so the variables must use that name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updatePhoneNumber",
      type = UpdatePhoneNumberPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("updatePhoneNumberInput"))))
    .selections(__updatePhoneNumber)
    .build()
  )
}
