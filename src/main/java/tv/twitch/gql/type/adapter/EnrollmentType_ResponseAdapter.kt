/*
 * Converts EnrollmentType to and from a JSON string, parsing with safeValueOf and writing
 * rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.EnrollmentType

object EnrollmentType_ResponseAdapter : Adapter<EnrollmentType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EnrollmentType {
    // The !! stops a null read with NullPointerException before the lookup.
    val rawValue = reader.nextString()!!
    return EnrollmentType.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EnrollmentType) {
    // Writes a bare string with no key, the same output as the other enum adapters here.
    writer.value(value.rawValue)
  }
}
