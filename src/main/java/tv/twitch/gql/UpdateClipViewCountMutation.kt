/*
 * Describes a GraphQL mutation that records a clip view and reads back the clip's updated view
 * count, for the Apollo Kotlin runtime. The runtime takes the operation text, name and id from
 * this class and writes the single input variable through the variables adapter. It then parses
 * the reply into the nested Data, UpdateClipViewCount and Clip classes, using the response adapter
 * and the compiled root field selections.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateClipViewCountMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateClipViewCountMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateClipViewCountMutationSelections
import tv.twitch.gql.type.UpdateClipViewCountInput

class UpdateClipViewCountMutation(
  val input: UpdateClipViewCountInput,
) : Mutation<UpdateClipViewCountMutation.Data> {
  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateClipViewCountMutation(${'$'}input: UpdateClipViewCountInput!) { updateClipViewCount(input: ${'$'}input) { clip { viewCount } } }"
  }

  override fun id(): String = "cc26b364b0a8993cef448f8beb83ba4a9b22f266e11b52d80d32bd389943a9a9"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateClipViewCountMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateClipViewCountMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateClipViewCountMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
  .selections(UpdateClipViewCountMutationSelections.__root)
  .build()

  /**
   * Either wrapper level may be null when the server returns no result, but a returned Clip
   * carries a non-null viewCount.
   */
  data class Data(
    val updateClipViewCount: UpdateClipViewCount?,
  ) : Mutation.Data

  data class UpdateClipViewCount(
    val clip: Clip?,
  )

  data class Clip(
    val viewCount: Int,
  )
}
