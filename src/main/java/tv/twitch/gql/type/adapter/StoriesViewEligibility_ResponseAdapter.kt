/*
 * Reads StoriesViewEligibility from a JSON string through safeValueOf and writes it back as its
 * rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoriesViewEligibility

object StoriesViewEligibility_ResponseAdapter : Adapter<StoriesViewEligibility> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoriesViewEligibility {
    // A null from the reader is rejected by the !! with a NullPointerException.
    val rawValue = reader.nextString()!!
    return StoriesViewEligibility.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoriesViewEligibility) {
    // Writes the value alone, so the field name must already be written.
    writer.value(value.rawValue)
  }
}
