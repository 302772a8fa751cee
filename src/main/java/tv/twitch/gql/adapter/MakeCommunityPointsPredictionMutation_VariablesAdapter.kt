/*
 * Writes the make-prediction mutation's only variable, input, as a JSON object through the
 * MakePredictionInput input adapter. Reading it back throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.MakeCommunityPointsPredictionMutation
import tv.twitch.gql.type.adapter.MakePredictionInput_InputAdapter

object MakeCommunityPointsPredictionMutation_VariablesAdapter : Adapter<MakeCommunityPointsPredictionMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MakeCommunityPointsPredictionMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MakeCommunityPointsPredictionMutation) {
    // input is not Optional, so it is written on every call with no presence check.
    writer.name("input")
    MakePredictionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
