/*
 * Describes one GraphQL mutation that sends a single required SubscribeToClockInput and asks back
 * only for an optional error code. Apollo writes the input through serializeVariables, sends the
 * fixed id or the document, and parses the reply with adapter() into Data, SubscribeToClock and
 * Error.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.SubscribeToClockMutation_ResponseAdapter
import tv.twitch.gql.adapter.SubscribeToClockMutation_VariablesAdapter
import tv.twitch.gql.selections.SubscribeToClockMutationSelections
import tv.twitch.gql.type.SubscribeToClockInput
import tv.twitch.gql.type.SubscribeToClockPayloadErrorEnum

/**
 * input is not wrapped in Optional because the document declares it as SubscribeToClockInput!, so
 * it must always be sent.
 */
data class SubscribeToClockMutation(
  val input: SubscribeToClockInput,
) : Mutation<SubscribeToClockMutation.Data> {
  override fun id(): String = "d19c9bed7c389e0644108d4121c53517ad68cfd93e2c0d35591cd0374ed3eb7a"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SubscribeToClock"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SubscribeToClockMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SubscribeToClockMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type,
    )
    .selections(SubscribeToClockMutationSelections.__root)
    .build()

  /**
   * subscribeToClock is nullable, so callers must handle a reply in which the field is missing.
   */
  data class Data(
    val subscribeToClock: SubscribeToClock?,
  ) : Mutation.Data

  data class Error(
    val code: SubscribeToClockPayloadErrorEnum,
  )

  /**
   * error is the only field selected, so the reply gives no result data beyond an optional enum
   * code.
   */
  data class SubscribeToClock(
    val error: Error?,
  )

  companion object {
    /**
     * Holds the mutation text; ${'$'} produces the literal dollar sign in the input variable name.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation SubscribeToClock(${'$'}input: SubscribeToClockInput!) { subscribeToClock(input: ${'$'}input) { error { code } } }"
  }
}
