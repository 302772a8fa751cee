/*
 * Maps StoriesCreationEligibility to and from a JSON string, using safeValueOf when reading and
 * rawValue when writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoriesCreationEligibility

object StoriesCreationEligibility_ResponseAdapter : Adapter<StoriesCreationEligibility> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoriesCreationEligibility {
    // The !! makes a null token throw NullPointerException before safeValueOf is reached.
    val rawValue = reader.nextString()!!
    return StoriesCreationEligibility.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoriesCreationEligibility) {
    // Writes a bare string value with no key.
    writer.value(value.rawValue)
  }
}
