/*
 * Describes the selection tree of the doNotRenewSubscription mutation as Apollo compiled
 * selections: one root field that takes the input variable, and whose payload selects only
 * errorCode.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.DoNotRenewSubscriptionErrorCode
import tv.twitch.gql.type.DoNotRenewSubscriptionPayload

object DoNoRenewSubscriptionMutationSelections {
  private val __doNotRenewSubscription: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "errorCode",
      type = DoNotRenewSubscriptionErrorCode.type
    ).build()
  )

  /**
   * The input argument is a CompiledVariable, so its value is looked up by name among the
   * operation's variables whenever the tree is walked.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "doNotRenewSubscription",
      type = DoNotRenewSubscriptionPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__doNotRenewSubscription).build()
  )
}
