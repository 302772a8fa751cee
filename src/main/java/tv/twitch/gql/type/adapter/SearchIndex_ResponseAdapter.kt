/*
 * Maps SearchIndex to and from its JSON string, reading via safeValueOf and writing rawValue.
 * SearchForTarget_InputAdapter also uses it for its index field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SearchIndex

object SearchIndex_ResponseAdapter : Adapter<SearchIndex> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchIndex {
    // The !! turns a JSON null into a NullPointerException.
    val rawValue = reader.nextString()!!
    return SearchIndex.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchIndex,
  ) {
    // Writes a keyless string value.
    writer.value(value.rawValue)
  }
}
