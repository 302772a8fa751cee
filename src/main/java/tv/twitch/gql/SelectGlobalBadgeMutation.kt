/*
 * Declares a GraphQL mutation that sends a SelectGlobalBadgeInput and returns whether the change
 * succeeded, along with the id of the user it applied to. serializeVariables writes the single
 * input variable. The runtime sends the operation text, name and identifier, then parses the reply
 * through adapter() into Data. rootField() maps the same selections onto the schema's Mutation
 * type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.SelectGlobalBadgeMutation_ResponseAdapter
import tv.twitch.gql.adapter.SelectGlobalBadgeMutation_VariablesAdapter
import tv.twitch.gql.selections.SelectGlobalBadgeMutationSelections
import tv.twitch.gql.type.SelectGlobalBadgeInput

/**
 * The input object is passed as the non-null $input variable of the document.
 */
public data class SelectGlobalBadgeMutation(
  public val input: SelectGlobalBadgeInput,
) : Mutation<SelectGlobalBadgeMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * The generated variables adapter writes input into the variables JSON, using
   * customScalarAdapters for any custom scalar fields.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SelectGlobalBadgeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Adapters.obj wraps the generated adapter so the response's data object is parsed into Data.
   */
  public override fun adapter(): Adapter<Data> = Adapters.obj(SelectGlobalBadgeMutation_ResponseAdapter.Data)

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(SelectGlobalBadgeMutationSelections.__root).build()

  /**
   * selectGlobalBadge is nullable, so an absent result must be checked before reading isSuccessful
   * or user.
   */
  public data class Data(
    public val selectGlobalBadge: SelectGlobalBadge?,
  ) : Mutation.Data

  /**
   * isSuccessful and user are both nullable, so null is a distinct outcome from false.
   */
  public data class SelectGlobalBadge(
    public val isSuccessful: Boolean?,
    public val user: User?,
  )

  /**
   * Holds only the id, the single field the document selects on user.
   */
  public data class User(
    public val id: String,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "2f858229ec703e8ac6fbe40e08236e23b74a5fdd1e4048d84cf70052d3357fd3"

    /**
     * Selects only isSuccessful and user { id }, which matches the fields of SelectGlobalBadge and
     * User.
     */
    public val OPERATION_DOCUMENT: String = "mutation SelectGlobalBadgeMutation(\$input: SelectGlobalBadgeInput!) { selectGlobalBadge(input: \$input) { isSuccessful user { id } } }"

    public const val OPERATION_NAME: String = "SelectGlobalBadgeMutation"
  }
}
