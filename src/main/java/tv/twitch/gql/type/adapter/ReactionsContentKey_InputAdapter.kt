/*
 * Serializes a ReactionsContentKey as an id string and a type enum inside an input object;
 * decoding always throws IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ReactionsContentKey

object ReactionsContentKey_InputAdapter : Adapter<ReactionsContentKey> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsContentKey {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReactionsContentKey,
  ) {
    // Writes id first, then type, whose raw string comes from
    // ReactionsContentType_ResponseAdapter.toJson; the caller opens and closes the object.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("type")
    ReactionsContentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
  }
}
