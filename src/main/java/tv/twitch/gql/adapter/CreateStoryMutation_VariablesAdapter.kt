/*
 * Serializes CreateStoryMutation's variables to JSON by delegating the one input field to its
 * input adapter; fromJson always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateStoryMutation
import tv.twitch.gql.type.adapter.CreateStoryInput_InputAdapter

object CreateStoryMutation_VariablesAdapter : Adapter<CreateStoryMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateStoryMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateStoryMutation,
  ) {
    // Only a name/value pair is written, so this must be called between the caller's beginObject
    // and endObject; obj() supplies the braces for the input itself.
    writer.name("input")
    CreateStoryInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
