/*
 * Wraps the startAd GraphQL mutation for the Apollo client. serializeVariables writes the input
 * variable, document() supplies OPERATION_DOCUMENT, and adapter() parses the reply into Data along
 * the selection set that rootField describes. The reply nests as Data.startAd.error.code, and both
 * startAd and error are nullable.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.StartAdMutation_ResponseAdapter
import tv.twitch.gql.adapter.StartAdMutation_VariablesAdapter
import tv.twitch.gql.selections.StartAdMutationSelections
import tv.twitch.gql.type.StartAdErrorCode
import tv.twitch.gql.type.StartAdInput

class StartAdMutation(
  val input: StartAdInput
) : Mutation<StartAdMutation.Data> {
  override fun id(): String = "c111cdc50dd8aba948800f5a5f529dda791ff171fd3d22a8232789c7b735d85b"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "StartAdMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    StartAdMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = StartAdMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    selections = StartAdMutationSelections.__root
  ).build()

  /**
   * Callers must null-check startAd and then error before reading code. Once error is present,
   * code is non-null.
   */
  data class Data(
    val startAd: StartAd?
  ) : Mutation.Data

  data class StartAd(
    val error: Error?
  )

  data class Error(
    val code: StartAdErrorCode
  )

  companion object {
    /**
     * This is a getter, so the text is built on each access. Its selections must match Data and
     * the response adapter.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation StartAdMutation(\$input: StartAdInput!) { startAd(input: \$input) { error { code } } }"
  }
}
