/*
 * Writes an UpdateVideoStreamSettingsInput as GraphQL request JSON, and reading one throws.
 * channelID is required and is written first on every call. Then come delaySeconds, an optional
 * Int, and three optional booleans, each written only when Optional.Present. The caller wraps the
 * output in a JSON object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

import tv.twitch.gql.type.UpdateVideoStreamSettingsInput

public object UpdateVideoStreamSettingsInput_InputAdapter : Adapter<UpdateVideoStreamSettingsInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateVideoStreamSettingsInput {
    // Always throws IllegalStateException, so this type is only ever serialized.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateVideoStreamSettingsInput,
  ) {
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)

    // NullableIntAdapter writes the Int as given, with no range check here: Present(30) writes
    // delaySeconds: 30, and Present(null) writes null.
    if (value.delaySeconds is Optional.Present) {
      writer.name("delaySeconds")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.delaySeconds)
    }
    if (value.isLowLatency is Optional.Present) {
      writer.name("isLowLatency")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isLowLatency)
    }
    if (value.shouldArchiveVODs is Optional.Present) {
      writer.name("shouldArchiveVODs")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.shouldArchiveVODs)
    }
    // Absent leaves shouldShowDisconnectSlate out of the JSON altogether.
    if (value.shouldShowDisconnectSlate is Optional.Present) {
      writer.name("shouldShowDisconnectSlate")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.shouldShowDisconnectSlate)
    }
  }
}
