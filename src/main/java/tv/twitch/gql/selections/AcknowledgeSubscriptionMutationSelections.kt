/*
 * Describes the response of the acknowledgeSubscriptionState mutation, which passes the operation
 * variable input as its single argument and reads back only a nullable state of type
 * UnacknowledgedSubscriptionEventState. No error field is selected, so callers get nothing but
 * that state.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.AcknowledgeSubscriptionStatePayload
import tv.twitch.gql.type.UnacknowledgedSubscriptionEventState

object AcknowledgeSubscriptionMutationSelections {
  private val __acknowledgeSubscriptionState: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "state",
      type = UnacknowledgedSubscriptionEventState.type
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "acknowledgeSubscriptionState",
      type = AcknowledgeSubscriptionStatePayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__acknowledgeSubscriptionState).build()
  )
}
