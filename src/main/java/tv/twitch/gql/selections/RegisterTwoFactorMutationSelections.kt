/*
 * Describes a mutation that builds its `input` object inline from `phoneNumber` and `userId`,
 * sends it to `registerTwoFactor`, and selects only an optional error with a non-null code and
 * message.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.RegisterTwoFactorError
import tv.twitch.gql.type.RegisterTwoFactorErrorCode
import tv.twitch.gql.type.RegisterTwoFactorPayload

object RegisterTwoFactorMutationSelections {
  /**
   * Whenever an error object is present, both `code` and `message` must be non-null in the
   * response.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = RegisterTwoFactorErrorCode.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  private val __registerTwoFactor: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = RegisterTwoFactorError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * As in the confirmation mutation, the schema key `userID` is bound to the differently cased
   * variable `userId`.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "registerTwoFactor",
      type = RegisterTwoFactorPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("phoneNumber" to CompiledVariable("phoneNumber"), "userID" to CompiledVariable("userId")))))
    .selections(__registerTwoFactor)
    .build()
  )
}
