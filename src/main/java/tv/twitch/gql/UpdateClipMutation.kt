/*
 * Sends the GraphQL updateClip mutation with one UpdateClipInput as $input and reads back the clip
 * title plus an optional error message. serializeVariables writes the variables, and adapter()
 * decodes the reply into Data. rootField() supplies the Mutation root type together with the
 * selections used to read it. updateClip itself may be null, but when it is present it always
 * carries a clip with a non-null title.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter

import tv.twitch.gql.adapter.UpdateClipMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateClipMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateClipMutationSelections
import tv.twitch.gql.type.UpdateClipInput

data class UpdateClipMutation(
  val input: UpdateClipInput,
) : Mutation<UpdateClipMutation.Data> {
  override fun id(): String = "a16e016232c0579414350bf353c8f0f2097451ccc39de45c8225ca626801cf49"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateClipMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateClipMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(UpdateClipMutation_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(selections = UpdateClipMutationSelections.__root)
      .build()

  data class Data(
    val updateClip: UpdateClip?,
  ) : Mutation.Data

  /**
   * Clip is non-null while error is nullable, so a present updateClip holds a clip object even
   * when an error is also set.
   */
  data class UpdateClip(
    val clip: Clip,
    val error: Error?,
  )

  data class Clip(
    val title: String,
  )

  data class Error(
    val message: String?,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateClipMutation(\$input: UpdateClipInput!) { updateClip(input: \$input) { clip { title } error { message } } }"
  }
}
