/*
 * Defines an Apollo GraphQL mutation that sends two root mutations in one request: setting content
 * classification labels and updating broadcast settings, each fed by its own non-null input
 * variable. serializeVariables hands this whole instance to the generated variables adapter,
 * adapter() turns the JSON response into Data, and rootField() ties the root selections to the
 * schema's Mutation type. Either result in Data may be null; the label result carries only an
 * optional error, while the broadcast result carries the fragment's title, game and error fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UpdateContentLabelsMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateContentLabelsMutation_VariablesAdapter
import tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment
import tv.twitch.gql.selections.UpdateContentLabelsMutationSelections
import tv.twitch.gql.type.SetContentClassificationLabelsErrorCode
import tv.twitch.gql.type.SetContentClassificationLabelsInput
import tv.twitch.gql.type.UpdateBroadcastSettingsInput

data class UpdateContentLabelsMutation(
  val contentLabelsInput: SetContentClassificationLabelsInput,
  val broadcastInput: UpdateBroadcastSettingsInput,
) : Mutation<UpdateContentLabelsMutation.Data> {
  /**
   * A fixed identifier returned as a literal; it is not computed from OPERATION_DOCUMENT when
   * called.
   */
  override fun id(): String = "1196577afc95bd8023a80055c0b7c9eb7e139333e145ddcda21c155287d04231"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateContentLabelsMutation"

  /**
   * The adapter receives the whole mutation rather than the two inputs separately, so both
   * contentLabelsInput and broadcastInput are written in one call.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateContentLabelsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateContentLabelsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(selections = UpdateContentLabelsMutationSelections.__root).build()

  /**
   * The two fields are independent nullable results, so one may be filled while the other is null.
   */
  data class Data(
    val setContentClassificationLabels: SetContentClassificationLabels?,
    val updateBroadcastSettings: UpdateBroadcastSettings?,
  ) : Mutation.Data

  data class SetContentClassificationLabels(
    val error: Error?,
  )

  data class Error(
    val code: SetContentClassificationLabelsErrorCode,
    val message: String,
  )

  /**
   * __typename is requested next to the fragment spread, and the fragment's own fields arrive in
   * updateBroadcastSettingsFragment.
   */
  data class UpdateBroadcastSettings(
    val __typename: String,
    val updateBroadcastSettingsFragment: UpdateBroadcastSettingsFragment,
  )

  companion object {
    /**
     * The getter returns the same literal on every access; its variable names must match those the
     * variables adapter writes.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateContentLabelsMutation(\$contentLabelsInput: SetContentClassificationLabelsInput!, \$broadcastInput: UpdateBroadcastSettingsInput!) { setContentClassificationLabels(input: \$contentLabelsInput) { error { code message } } updateBroadcastSettings(input: \$broadcastInput) { __typename ...UpdateBroadcastSettingsFragment } }  fragment UpdateBroadcastSettingsFragment on UpdateBroadcastSettingsPayload { broadcastSettings { title game { name } } error }"
  }
}
