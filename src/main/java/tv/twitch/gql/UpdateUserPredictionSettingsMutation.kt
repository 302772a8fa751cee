/*
 * Defines a GraphQL mutation that sends one UpdateUserPredictionSettingsInput and reads back only
 * an optional error code. Apollo writes the variable through serializeVariables and sends the
 * operation text or its id. It then parses the reply with adapter() into the nested Data,
 * UpdateUserPredictionSettings and Error classes, following rootField's field tree.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UpdateUserPredictionSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateUserPredictionSettingsMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateUserPredictionSettingsMutationSelections
import tv.twitch.gql.type.UpdateUserPredictionSettingsErrorCode
import tv.twitch.gql.type.UpdateUserPredictionSettingsInput

data class UpdateUserPredictionSettingsMutation(val input: UpdateUserPredictionSettingsInput) : Mutation<UpdateUserPredictionSettingsMutation.Data> {
  /**
   * Fixed id for this operation, held apart from the document text; editing OPERATION_DOCUMENT
   * does not change this value here.
   */
  override fun id(): String = "a45691562fa792a2c4f7791d27e50991bb9fe43aaca7e92f2f3cc32bea62e6fd"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateUserPredictionSettingsMutation"

  /**
   * Delegates to the generated variables adapter, which writes the input property as the $input
   * variable declared in OPERATION_DOCUMENT.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateUserPredictionSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateUserPredictionSettingsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder("data",
        tv.twitch.gql.type.Mutation.type
    ).selections(UpdateUserPredictionSettingsMutationSelections.__root).build()
  }

  data class Data(
    /**
     * Update prediction-related user settings.
     *
     */
    val updateUserPredictionSettings: UpdateUserPredictionSettings?
  ) : Mutation.Data

  /**
   * Update prediction-related user settings.
   *
   */
  data class UpdateUserPredictionSettings(
    val error: Error?
  )

  /**
   * code is non-null, so any Error parsed from a reply must carry a code value.
   */
  data class Error(
    /**
     * Possible error types.
     *
     */
    val code: UpdateUserPredictionSettingsErrorCode
  )

  companion object {
    /**
     * The backslashes stop Kotlin from reading $input as a string template; the variable is
     * declared non-null with !, so input must always be supplied.
     */
    val OPERATION_DOCUMENT: String = "mutation UpdateUserPredictionSettingsMutation(\$input: UpdateUserPredictionSettingsInput!) { updateUserPredictionSettings(input: \$input) { error { code } } }"
  }
}
