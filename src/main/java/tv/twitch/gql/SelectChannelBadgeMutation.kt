/*
 * Declares a GraphQL mutation that applies a SelectChannelBadgeInput and reports whether it
 * succeeded, along with the affected user's id. The runtime writes the one input variable through
 * serializeVariables, sends the document, name and identifier, and parses the reply through
 * adapter() into Data. rootField() describes that reply as a selection tree rooted at the schema's
 * Mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.SelectChannelBadgeMutation_ResponseAdapter
import tv.twitch.gql.adapter.SelectChannelBadgeMutation_VariablesAdapter
import tv.twitch.gql.selections.SelectChannelBadgeMutationSelections
import tv.twitch.gql.type.SelectChannelBadgeInput

/**
 * The whole input object is sent as the non-null $input variable.
 */
public data class SelectChannelBadgeMutation(
  public val input: SelectChannelBadgeInput,
) : Mutation<SelectChannelBadgeMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * The generated variables adapter serializes input, including its nested fields, into the
   * variables JSON.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SelectChannelBadgeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Adapters.obj wraps the generated Data adapter so that the response's data object is parsed
   * into Data.
   */
  public override fun adapter(): Adapter<Data> = Adapters.obj(SelectChannelBadgeMutation_ResponseAdapter.Data)

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(SelectChannelBadgeMutationSelections.__root).build()

  /**
   * A null selectChannelBadge means the server returned no result object, which is not the same as
   * isSuccessful being false.
   */
  public data class Data(
    public val selectChannelBadge: SelectChannelBadge?,
  ) : Mutation.Data

  /**
   * isSuccessful is nullable, so a null value is distinct from false and a caller checking for
   * success needs to decide how to handle it.
   */
  public data class SelectChannelBadge(
    public val isSuccessful: Boolean?,
    public val user: User?,
  )

  /**
   * Only the user's id is selected, so this User carries nothing else.
   */
  public data class User(
    public val id: String,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "ea8c3782cf78180d01eb4ddca61026c8dfc2f30ec1950f0799632270c9b29e6a"

    /**
     * The document selects only isSuccessful and user { id } from the mutation result.
     */
    public val OPERATION_DOCUMENT: String = "mutation SelectChannelBadgeMutation(\$input: SelectChannelBadgeInput!) { selectChannelBadge(input: \$input) { isSuccessful user { id } } }"

    public const val OPERATION_NAME: String = "SelectChannelBadgeMutation"
  }
}
