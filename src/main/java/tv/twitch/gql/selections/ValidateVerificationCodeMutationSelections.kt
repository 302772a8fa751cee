/*
 * Lays out a mutation that validates a verification code, passed as one whole input variable. The
 * payload reads two nullable parts: an error with an optional code, and the verification request
 * with its required status. __root selects the payload, which selects __error and __request; those
 * two are declared first so they exist when referenced.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ValidateVerificationCodeError
import tv.twitch.gql.type.ValidateVerificationCodeErrorCode
import tv.twitch.gql.type.ValidateVerificationCodePayload
import tv.twitch.gql.type.VerificationRequest
import tv.twitch.gql.type.VerificationStatus

object ValidateVerificationCodeMutationSelections {
  /**
   * code lacks notNull, so an error object may be present with no code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ValidateVerificationCodeErrorCode.type
    )
    .build()
  )

  private val __request: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "status",
      type = VerificationStatus.type.notNull()
    )
    .build()
  )

  /**
   * error and request are both nullable, so the response may carry either one, both, or neither.
   */
  private val __validateVerificationCode: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = ValidateVerificationCodeError.type
    )
    .selections(__error)
    .build(),
    CompiledField.Builder(
      name = "request",
      type = VerificationRequest.type
    )
    .selections(__request)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "validateVerificationCode",
      type = ValidateVerificationCodePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__validateVerificationCode)
    .build()
  )
}
