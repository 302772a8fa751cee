/*
 * Describes a mutation that passes its input variable to joinGuestStarSession and reads back only
 * the payload's optional error code. No other payload fields are selected. Apart from that code,
 * the response can only show whether the payload and its error are null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.JoinGuestStarSessionError
import tv.twitch.gql.type.JoinGuestStarSessionErrorCode
import tv.twitch.gql.type.JoinGuestStarSessionPayload

object JoinGuestStarSessionMutationSelections {
  /**
   * code is non-null, so any error object that arrives always carries a code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = JoinGuestStarSessionErrorCode.type.notNull()
    ).build()
  )

  private val __joinGuestStarSession: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = JoinGuestStarSessionError.type
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "joinGuestStarSession",
      type = JoinGuestStarSessionPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__joinGuestStarSession).build()
  )
}
