/*
 * Serializes CreateVideoBookmarkMutation's variables to JSON through the bookmark input adapter;
 * the reading direction always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateVideoBookmarkMutation
import tv.twitch.gql.type.adapter.CreateVideoBookmarkInput_InputAdapter

object CreateVideoBookmarkMutation_VariablesAdapter : Adapter<CreateVideoBookmarkMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoBookmarkMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateVideoBookmarkMutation,
  ) {
    // Only the "input" pair is written here, so the caller must already be inside an open object;
    // the input value becomes a nested object through obj().
    writer.name("input")
    CreateVideoBookmarkInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
