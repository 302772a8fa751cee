/*
 * Lays out a mutation that resets a username and reads back only an optional error with its code.
 * __root builds the input object inline from two variables. __resetUsername selects error, whose
 * fields are in __error.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ResetUsernameCodeError
import tv.twitch.gql.type.ResetUsernameErrorCode
import tv.twitch.gql.type.ResetUsernamePayload

object UsernameResetMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ResetUsernameErrorCode.type.notNull()
    )
    .build()
  )

  private val __resetUsername: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = ResetUsernameCodeError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * The input argument is an object literal: its login field takes the variable newUserName, and
   * resetUsernameToken takes resetToken. The caller therefore passes two variables, not one input
   * object.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "resetUsername",
      type = ResetUsernamePayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("login" to CompiledVariable("newUserName"), "resetUsernameToken" to CompiledVariable("resetToken")))))
    .selections(__resetUsername)
    .build()
  )
}
