/*
 * Declares the SetScheduleReminderMutation GraphQL operation, which sends a
 * SetScheduleReminderInput as $input. The reply can carry an optional error and an optional
 * enabled flag. The overrides hand the client the fixed id, name and document, delegate variable
 * writing and response parsing to the generated adapters, and build the root field from the
 * generated selections.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SetScheduleReminderMutation_ResponseAdapter
import tv.twitch.gql.adapter.SetScheduleReminderMutation_VariablesAdapter
import tv.twitch.gql.selections.SetScheduleReminderMutationSelections
import tv.twitch.gql.type.SetScheduleReminderErrorCode
import tv.twitch.gql.type.SetScheduleReminderInput

data class SetScheduleReminderMutation(val input: SetScheduleReminderInput) : Mutation<SetScheduleReminderMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Passes this instance to the variables adapter, which writes input as $input along with any
   * custom scalar adapters.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SetScheduleReminderMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() adapts the Data adapter to read a JSON object.
   */
  override fun adapter(): Adapter<Data> = SetScheduleReminderMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  ).selections(SetScheduleReminderMutationSelections.__root).build()

  /**
   * The result object is nullable, and so are both of its fields, so callers must handle an absent
   * result, an absent error and an absent isEnabled separately.
   */
  data class Data(
    val setScheduleReminder: SetScheduleReminder?
  ) : Mutation.Data

  data class SetScheduleReminder(
    val error: Error?,
    val isEnabled: Boolean?
  )

  /**
   * When an error object is present its code is a non-null SetScheduleReminderErrorCode, while
   * message may be null.
   */
  data class Error(
    val code: SetScheduleReminderErrorCode,
    val message: String?
  )
  companion object {
    const val OPERATION_ID: String = "9c6e66e194fc2bfe3771a6027fc0c11e3069eee9d649cbc311b463323ae95edf"

    const val OPERATION_NAME: String = "SetScheduleReminderMutation"

    /**
     * The selection asks for error { code message } and isEnabled, which are the fields modelled
     * by SetScheduleReminder and Error.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation SetScheduleReminderMutation(\$input: SetScheduleReminderInput!) { setScheduleReminder(input: \$input) { error { code message } isEnabled } }"
  }
}
