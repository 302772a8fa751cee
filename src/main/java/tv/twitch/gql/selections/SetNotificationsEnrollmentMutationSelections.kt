/*
 * Shapes setNotificationsEnrollment: it sends input and reads error straight from the payload as a
 * nullable SetNotificationsEnrollmentErrorCode, with no wrapping error object.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.SetNotificationsEnrollmentErrorCode
import tv.twitch.gql.type.SetNotificationsEnrollmentPayload

object SetNotificationsEnrollmentMutationSelections {
  /**
   * error holds the code itself and has no .selections(), so there is no message or nested object
   * to inspect.
   */
  private val __setNotificationsEnrollment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = SetNotificationsEnrollmentErrorCode.type
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setNotificationsEnrollment",
      type = SetNotificationsEnrollmentPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__setNotificationsEnrollment)
    .build()
  )
}
