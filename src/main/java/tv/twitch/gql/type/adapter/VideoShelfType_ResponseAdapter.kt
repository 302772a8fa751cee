/*
 * Converts VideoShelfType between the value and its GraphQL string form: it reads one string token
 * and resolves it with safeValueOf, and writes the value's rawValue as a JSON string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.VideoShelfType

object VideoShelfType_ResponseAdapter : Adapter<VideoShelfType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoShelfType {
    // The !! turns a null token into a NullPointerException.
    val rawValue = reader.nextString()!!
    return VideoShelfType.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoShelfType) {
    writer.value(value.rawValue)
  }
}
