/*
 * Selection tree for the updateGuestStarInviteState mutation. It passes the whole input variable
 * and selects nothing but an optional error with a non-null code.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.UpdateGuestStarInviteStateError
import tv.twitch.gql.type.UpdateGuestStarInviteStateErrorCode
import tv.twitch.gql.type.UpdateGuestStarInviteStatePayload

object UpdateGuestStarInviteStateMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateGuestStarInviteStateErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * error is the only selected field, so a response without an error carries no other data from
   * these selections.
   */
  private val __updateGuestStarInviteState: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = UpdateGuestStarInviteStateError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * Declared after the two private lists it refers to, so that both are initialized when it is
   * built.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateGuestStarInviteState",
      type = UpdateGuestStarInviteStatePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateGuestStarInviteState)
    .build()
  )
}
