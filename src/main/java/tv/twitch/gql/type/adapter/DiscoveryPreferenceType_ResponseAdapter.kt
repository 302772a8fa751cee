/*
 * Adapts DiscoveryPreferenceType to its string form in GraphQL JSON, using safeValueOf on read and
 * rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DiscoveryPreferenceType

object DiscoveryPreferenceType_ResponseAdapter : Adapter<DiscoveryPreferenceType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryPreferenceType {
    // The !! guarantees a non-null String for safeValueOf, and a null result throws
    // NullPointerException.
    val rawValue = reader.nextString()!!
    return DiscoveryPreferenceType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DiscoveryPreferenceType,
  ) {
    // Writes just the value token, so it must be called where the writer expects a value.
    writer.value(value.rawValue)
  }
}
