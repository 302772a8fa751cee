/*
 * Converts BlurReasonType to and from a JSON string, using safeValueOf on read and rawValue on
 * write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.BlurReasonType

object BlurReasonType_ResponseAdapter : Adapter<BlurReasonType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BlurReasonType {
    // nextString is nullable, so a JSON null throws at the !! instead of reaching safeValueOf.
    val rawValue = reader.nextString()!!
    return BlurReasonType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BlurReasonType,
  ) {
    writer.value(value.rawValue)
  }
}
