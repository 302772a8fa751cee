/*
 * Describes a GraphQL mutation that deselects a channel badge for the given input and reads back
 * the id of the affected user. serializeVariables writes the input through its variables adapter,
 * adapter() decodes the reply into Data, and rootField() gives the runtime the same selection
 * tree. Data, DeselectChannelBadge and User nest the same way as the selection set in
 * OPERATION_DOCUMENT.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DeselectChannelBadgeMutation_ResponseAdapter
import tv.twitch.gql.adapter.DeselectChannelBadgeMutation_VariablesAdapter
import tv.twitch.gql.selections.DeselectChannelBadgeMutationSelections
import tv.twitch.gql.type.DeselectChannelBadgeInput

public data class DeselectChannelBadgeMutation(
  public val input: DeselectChannelBadgeInput,
) : Mutation<DeselectChannelBadgeMutation.Data> {
  public override fun id(): String =
      "260c6de184e72b70fc79d474aec9733b49209b50c6003894d201df0c5737cfe9"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "DeselectChannelBadgeMutation"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    DeselectChannelBadgeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field adapter so that it reads the JSON object around the Data fields.
   */
  public override fun adapter(): Adapter<Data> =
      DeselectChannelBadgeMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(DeselectChannelBadgeMutationSelections.__root)
      .build()

  public data class Data(
    public val deselectChannelBadge: DeselectChannelBadge?,
  ) : Mutation.Data

  public data class DeselectChannelBadge(
    public val user: User?,
  )

  public data class User(
    public val id: String,
  )

  public companion object {
    /**
     * ${'$'} yields a literal dollar sign inside the Kotlin string, so the text holds the GraphQL
     * variable $input rather than a string template.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation DeselectChannelBadgeMutation(${'$'}input: DeselectChannelBadgeInput!) { deselectChannelBadge(input: ${'$'}input) { user { id } } }"
  }
}
