/*
 * Builds the Apollo compiled selection tree for the cancelGuestStarActiveDropIn mutation, which
 * the runtime can walk when reading or writing its response. Lists nest bottom-up: the root field
 * passes the whole `input` variable and selects an optional error, which in turn selects its code.
 * Each private list is declared above its user, because an object's properties initialize in
 * textual order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CancelGuestStarActiveDropInPayload
import tv.twitch.gql.type.CancelGuestStarDropInError
import tv.twitch.gql.type.CancelGuestStarDropInErrorCode

object CancelDropInRequestMutationSelections {
  /**
   * When the error object is present, its code is non-null; the error itself may be null.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CancelGuestStarDropInErrorCode.type.notNull()
    ).build()
  )

  private val __cancelGuestStarActiveDropIn: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = CancelGuestStarDropInError.type
    ).selections(__error).build()
  )

  /**
   * CompiledVariable("input") is a reference that is resolved from the operation's variables at
   * run time, not a fixed value.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cancelGuestStarActiveDropIn",
      type = CancelGuestStarActiveDropInPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__cancelGuestStarActiveDropIn).build()
  )
}
