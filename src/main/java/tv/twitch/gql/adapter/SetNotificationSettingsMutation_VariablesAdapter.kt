/*
 * Emits SetNotificationSettingsMutation variables as a single "input" entry built by
 * SetNotificationSettingInput_InputAdapter; parsing them back is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetNotificationSettingsMutation
import tv.twitch.gql.type.adapter.SetNotificationSettingInput_InputAdapter

object SetNotificationSettingsMutation_VariablesAdapter : Adapter<SetNotificationSettingsMutation> {
  /**
   * Every call throws IllegalStateException, so this adapter serves for writing only.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetNotificationSettingsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetNotificationSettingsMutation) {
    writer.name("input")
    // The input is wrapped by obj(), making it a nested JSON object under the "input" name.
    SetNotificationSettingInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
