/*
 * Carries RelationshipToChannel to and from JSON as a string, read through safeValueOf and written
 * from rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RelationshipToChannel

object RelationshipToChannel_ResponseAdapter : Adapter<RelationshipToChannel> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RelationshipToChannel {
    // The !! makes a JSON null fail fast with NullPointerException.
    val rawValue = reader.nextString()!!
    return RelationshipToChannel.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RelationshipToChannel,
  ) {
    // Emits the value alone, with no field name.
    writer.value(value.rawValue)
  }
}
