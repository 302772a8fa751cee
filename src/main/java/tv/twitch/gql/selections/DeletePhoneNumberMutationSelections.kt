/*
 * Describes an updateUser mutation with a single input variable that selects only the error code
 * from the payload. No user fields are read back.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.UpdateUserError
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.UpdateUserPayload

object DeletePhoneNumberMutationSelections {
  /**
   * code is a required enum whenever an error object exists.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateUserErrorCode.type.notNull()
    ).build()
  )

  /**
   * error is nullable, and its absence is the only success signal in this selection.
   */
  private val __updateUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = UpdateUserError.type
    ).selections(__error).build()
  )

  /**
   * The field is the general updateUser mutation, so the input variable alone decides what is
   * changed.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateUser",
      type = UpdateUserPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__updateUser).build()
  )
}
