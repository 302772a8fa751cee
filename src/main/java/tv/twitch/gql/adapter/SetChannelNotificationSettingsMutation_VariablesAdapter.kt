/*
 * Serializes SetChannelNotificationSettingsMutation variables into a request by writing the
 * mutation's input, through SetChannelNotificationSettingInput_InputAdapter, under "input".
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetChannelNotificationSettingsMutation
import tv.twitch.gql.type.adapter.SetChannelNotificationSettingInput_InputAdapter

object SetChannelNotificationSettingsMutation_VariablesAdapter : Adapter<SetChannelNotificationSettingsMutation> {
  /**
   * Variables have no use in the read direction, so fromJson throws IllegalStateException instead
   * of reading anything from the reader.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetChannelNotificationSettingsMutation =
      throw IllegalStateException("Input type used in output position")

  /**
   * The name is written before the value because JsonWriter needs a name ahead of each value
   * inside an object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetChannelNotificationSettingsMutation) {
    writer.name("input")
    SetChannelNotificationSettingInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
