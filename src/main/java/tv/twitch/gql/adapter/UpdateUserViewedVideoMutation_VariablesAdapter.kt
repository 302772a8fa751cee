/*
 * Serializes the viewed-video mutation's variables as one "input" field, whose object body comes
 * from the input adapter wrapped by obj(); decoding variables always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateUserViewedVideoMutation
import tv.twitch.gql.type.adapter.UpdateUserViewedVideoInput_InputAdapter

object UpdateUserViewedVideoMutation_VariablesAdapter : Adapter<UpdateUserViewedVideoMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserViewedVideoMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserViewedVideoMutation) {
    // The name must precede the value, and obj() opens and closes the JSON object around the input
    // adapter's fields.
    writer.name("input")
    UpdateUserViewedVideoInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
