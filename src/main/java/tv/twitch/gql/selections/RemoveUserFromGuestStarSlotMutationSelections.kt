/*
 * Describes a mutation that sends `input` to `removeUserFromGuestStarSlot` and reads back only the
 * optional error's non-null `code`, nested as payload, error, code.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.RemoveUserFromGuestStarSlotError
import tv.twitch.gql.type.RemoveUserFromGuestStarSlotErrorCode
import tv.twitch.gql.type.RemoveUserFromGuestStarSlotPayload

object RemoveUserFromGuestStarSlotMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = RemoveUserFromGuestStarSlotErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * The payload selects nothing but `error`, so a response carries no other data about the slot or
   * the user.
   */
  private val __removeUserFromGuestStarSlot: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = RemoveUserFromGuestStarSlotError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * `input` is passed through as one variable rather than built from separate fields, so the
   * caller sets its whole shape.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "removeUserFromGuestStarSlot",
      type = RemoveUserFromGuestStarSlotPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__removeUserFromGuestStarSlot)
    .build()
  )
}
