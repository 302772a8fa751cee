/*
 * Describes the AcknowledgeSubscriptionMutation GraphQL mutation, which sends one
 * AcknowledgeSubscriptionStateInput and reads back a subscription event state. serializeVariables
 * writes the input through the generated variables adapter. adapter() turns the reply into Data,
 * whose nullable acknowledgeSubscriptionState exposes a nullable state enum. Unlike the chat
 * warning mutation, no error object is selected.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AcknowledgeSubscriptionMutation_ResponseAdapter
import tv.twitch.gql.adapter.AcknowledgeSubscriptionMutation_VariablesAdapter
import tv.twitch.gql.selections.AcknowledgeSubscriptionMutationSelections
import tv.twitch.gql.type.AcknowledgeSubscriptionStateInput
import tv.twitch.gql.type.UnacknowledgedSubscriptionEventState

/**
 * Equality and hashing come from the data class and depend only on input.
 */
data class AcknowledgeSubscriptionMutation(
  val input: AcknowledgeSubscriptionStateInput
) : Mutation<AcknowledgeSubscriptionMutation.Data> {
  override fun id(): String = "332191a139a98ebf3e71475433f44d9d5ea3f62700bba54c155f2fd19ea91aef"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AcknowledgeSubscriptionMutation"

  /**
   * The variables adapter is handed this instance so it can read input and write it under the name
   * declared in the document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    AcknowledgeSubscriptionMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      AcknowledgeSubscriptionMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is typed as the Mutation root, and its selections mirror
   * acknowledgeSubscriptionState { state }.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  ).selections(AcknowledgeSubscriptionMutationSelections.__root).build()

  data class Data(
    val acknowledgeSubscriptionState: AcknowledgeSubscriptionState?
  ) : Mutation.Data

  /**
   * state is nullable, so a present result may still carry no
   * UnacknowledgedSubscriptionEventState.
   */
  data class AcknowledgeSubscriptionState(
    val state: UnacknowledgedSubscriptionEventState?
  )

  companion object {
    /**
     * ${'$'} is used because a plain $ would begin a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation AcknowledgeSubscriptionMutation(${'$'}input: AcknowledgeSubscriptionStateInput!) { acknowledgeSubscriptionState(input: ${'$'}input) { state } }"
  }
}
