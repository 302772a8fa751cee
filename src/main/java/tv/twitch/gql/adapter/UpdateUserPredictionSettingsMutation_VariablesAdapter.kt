/*
 * Serializes the prediction-settings mutation's variables as a single "input" field, whose body
 * comes from the input adapter wrapped by obj(); decoding variables always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateUserPredictionSettingsMutation
import tv.twitch.gql.type.adapter.UpdateUserPredictionSettingsInput_InputAdapter

object UpdateUserPredictionSettingsMutation_VariablesAdapter : Adapter<UpdateUserPredictionSettingsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserPredictionSettingsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserPredictionSettingsMutation) {
    // The name must be written first; obj() then opens the JSON object, lets the input adapter
    // fill it and closes it.
    writer.name("input")
    UpdateUserPredictionSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
