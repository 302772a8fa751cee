/*
 * Describes a mutation that sends `input` to `regenerateVerificationCode` and reads the non-null
 * `status` of the nullable verification `request` in the payload.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.RegenerateVerificationCodePayload
import tv.twitch.gql.type.VerificationRequest
import tv.twitch.gql.type.VerificationStatus

object RegenerateVerificationCodeMutationSelections {
  private val __request: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "status",
      type = VerificationStatus.type.notNull()
    )
    .build()
  )

  /**
   * If the payload's `request` is null, no status is read at all. The non-null rule on `status`
   * applies only when a request object is present.
   */
  private val __regenerateVerificationCode: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "request",
      type = VerificationRequest.type
    )
    .selections(__request)
    .build()
  )

  /**
   * `__root` is the only public list here. The two private lists exist to nest under it and must
   * stay above it so they are initialised first.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "regenerateVerificationCode",
      type = RegenerateVerificationCodePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__regenerateVerificationCode)
    .build()
  )
}
