/*
 * Describes a disableTwoFactor mutation for one user that reads back an optional error with its
 * code and message.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DisableTwoFactorError
import tv.twitch.gql.type.DisableTwoFactorErrorCode
import tv.twitch.gql.type.DisableTwoFactorPayload
import tv.twitch.gql.type.GraphQLString

object DisableTwoFactorAuthMutationSelections {
  /**
   * Both code and message are required whenever an error object exists.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = DisableTwoFactorErrorCode.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * error is nullable, and the payload selects nothing else, so a null error is the only success
   * signal here.
   */
  private val __disableTwoFactor: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = DisableTwoFactorError.type
    ).selections(__error).build()
  )

  /**
   * The input object is built here with a single key: userID is filled from the variable spelled
   * userId, so the variable name and the input key differ in case.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "disableTwoFactor",
      type = DisableTwoFactorPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("userID" to CompiledVariable("userId"))
      ).build()
    )).selections(__disableTwoFactor).build()
  )
}
