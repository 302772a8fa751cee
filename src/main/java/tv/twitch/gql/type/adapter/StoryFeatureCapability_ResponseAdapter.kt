/*
 * Converts StoryFeatureCapability to and from a JSON string, using safeValueOf when reading and
 * rawValue when writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryFeatureCapability

object StoryFeatureCapability_ResponseAdapter : Adapter<StoryFeatureCapability> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryFeatureCapability {
    // If the reader returns null, the !! throws NullPointerException.
    val rawValue = reader.nextString()!!
    return StoryFeatureCapability.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryFeatureCapability) {
    // Writes a bare string value with no key.
    writer.value(value.rawValue)
  }
}
