/*
 * Defines a GraphQL mutation that sends a PublishClipInput to publishClip and reads back only an
 * optional error message. Apollo writes the input through serializeVariables, sends the document
 * or its fixed id, then parses the reply with adapter() using the selections that rootField()
 * supplies. A null publishClip or error means the server returned none, and a returned Error may
 * still hold a null message.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.PublishClipMutation_ResponseAdapter
import tv.twitch.gql.adapter.PublishClipMutation_VariablesAdapter
import tv.twitch.gql.selections.PublishClipMutationSelections
import tv.twitch.gql.type.PublishClipInput

public data class PublishClipMutation(
  public val input: PublishClipInput,
) : Mutation<PublishClipMutation.Data> {
  override fun id(): String = "57197c74b142c66985b2dfbceef8c578966658ad13a5240c578843dd5f88bf9a"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PublishClipMutation"

  /**
   * The variables adapter writes this instance's input as $input, which the document declares
   * non-null (PublishClipInput!), so the input must always be present.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PublishClipMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = PublishClipMutation_ResponseAdapter.Data.obj()

  /**
   * The root field named "data", typed as the schema's Mutation, carries the selections the
   * response parser walks; they must match the fields requested in OPERATION_DOCUMENT or parsing
   * will not line up.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  ).selections(PublishClipMutationSelections.__root).build()

  public data class Data(
    public val publishClip: PublishClip?,
  ) : Mutation.Data

  public data class PublishClip(
    public val error: Error?,
  )

  public data class Error(
    public val message: String?,
  )

  public companion object {
    public val OPERATION_DOCUMENT: String =
        "mutation PublishClipMutation(\$input: PublishClipInput!) { publishClip(input: \$input) { error { message } } }"
  }
}
