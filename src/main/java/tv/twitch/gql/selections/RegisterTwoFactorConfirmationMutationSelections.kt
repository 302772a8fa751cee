/*
 * Describes a mutation whose `input` object is assembled from three separate operation variables.
 * It reads a nullable `accessToken` from `registerTwoFactorConfirmation`, along with an optional
 * error that has a non-null code and message.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.RegisterTwoFactorConfirmationError
import tv.twitch.gql.type.RegisterTwoFactorConfirmationErrorCode
import tv.twitch.gql.type.RegisterTwoFactorConfirmationPayload

object RegisterTwoFactorConfirmationMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = RegisterTwoFactorConfirmationErrorCode.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * `accessToken` and `error` are sibling nullable fields, so either may be absent in a given
   * response.
   */
  private val __registerTwoFactorConfirmation: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "accessToken",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "error",
      type = RegisterTwoFactorConfirmationError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * The input map renames one variable: the schema key `userID` reads the operation variable
   * `userId`, while `oneTimePassword` and `shouldSyncPhoneNumber` keep their names. Adding a field
   * to the input means adding an entry to this map.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "registerTwoFactorConfirmation",
      type = RegisterTwoFactorConfirmationPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("oneTimePassword" to CompiledVariable("oneTimePassword"), "userID" to CompiledVariable("userId"), "shouldSyncPhoneNumber" to CompiledVariable("shouldSyncPhoneNumber")))))
    .selections(__registerTwoFactorConfirmation)
    .build()
  )
}
