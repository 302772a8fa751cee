/*
 * Writes the DeleteVideosMutation variables as an object whose only key, input, holds the fields
 * produced by DeleteVideosInput_InputAdapter.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteVideosMutation
import tv.twitch.gql.type.adapter.DeleteVideosInput_InputAdapter

object DeleteVideosMutation_VariablesAdapter : Adapter<DeleteVideosMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteVideosMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteVideosMutation,
  ) {
    writer.name("input")
    // obj() brackets the input adapter's output with begin and end object calls, so the input
    // fields end up nested under the input key.
    DeleteVideosInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
