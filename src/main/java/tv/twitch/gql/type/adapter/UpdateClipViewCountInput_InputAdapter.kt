/*
 * Writes an UpdateClipViewCountInput into GraphQL variables as one required slug string, and can
 * only write it.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateClipViewCountInput

object UpdateClipViewCountInput_InputAdapter : Adapter<UpdateClipViewCountInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateClipViewCountInput {
    // Input objects are never parsed from responses, so this always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateClipViewCountInput,
  ) {
    // slug is written unconditionally as a string name/value pair, inside an object the caller has
    // already opened.
    writer.name("slug")
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)
  }
}
