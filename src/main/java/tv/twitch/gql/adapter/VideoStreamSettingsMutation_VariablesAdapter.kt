/*
 * Serializes the variables of VideoStreamSettingsMutation. toJson writes a single input key whose
 * value is written as a JSON object by UpdateVideoStreamSettingsInput_InputAdapter through obj(),
 * while reading variables back is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.VideoStreamSettingsMutation
import tv.twitch.gql.type.adapter.UpdateVideoStreamSettingsInput_InputAdapter

object VideoStreamSettingsMutation_VariablesAdapter : Adapter<VideoStreamSettingsMutation> {
  /**
   * Variables only flow outward, so any call throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoStreamSettingsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoStreamSettingsMutation) {
    // The caller must already have opened the enclosing object.
    writer.name("input")
    UpdateVideoStreamSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
