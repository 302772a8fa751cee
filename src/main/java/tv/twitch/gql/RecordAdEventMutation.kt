/*
 * Wraps the RecordAdEvent GraphQL mutation for Apollo. It sends one RecordAdEventInput through the
 * variables adapter and reads the reply into Data → RecordAdEvent → Error.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.RecordAdEventMutation_ResponseAdapter
import tv.twitch.gql.adapter.RecordAdEventMutation_VariablesAdapter
import tv.twitch.gql.selections.RecordAdEventMutationSelections
import tv.twitch.gql.type.RecordAdEventErrorCode
import tv.twitch.gql.type.RecordAdEventInput

class RecordAdEventMutation(
  val input: RecordAdEventInput,
) : Mutation<RecordAdEventMutation.Data> {
  /**
   * Fixed operation identifier that Apollo can send instead of the mutation text; it pairs with
   * OPERATION_DOCUMENT.
   */
  override fun id(): String = "ebaa224b70aa7196f64a37516ff70a50e4f894896c141b348f2f9ee7cbd3a67f"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "RecordAdEvent"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = RecordAdEventMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = RecordAdEventMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  )
    .selections(RecordAdEventMutationSelections.__root)
    .build()

  data class Data(
    val recordAdEvent: RecordAdEvent?,
  ) : Mutation.Data

  /**
   * error is null when the response carries no error object. Whenever an Error is present, its
   * code is non-null.
   */
  data class RecordAdEvent(
    val error: Error?,
  )

  data class Error(
    val code: RecordAdEventErrorCode,
  )

  companion object {
    /**
     * ${'$'} produces a literal dollar sign, so $input reaches the server as a GraphQL variable
     * and not as a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation RecordAdEvent(${'$'}input: RecordAdEventInput!) { recordAdEvent(input: ${'$'}input) { error { code } } }"
  }
}
