/*
 * Serializes and parses TagScope as the raw string that GraphQL JSON uses for this enum.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.TagScope

object TagScope_ResponseAdapter : Adapter<TagScope> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TagScope {
    // A null from the reader throws at the !!; a non-null string is passed to safeValueOf.
    val rawValue = reader.nextString()!!
    return TagScope.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TagScope,
  ) {
    writer.value(value.rawValue)
  }
}
