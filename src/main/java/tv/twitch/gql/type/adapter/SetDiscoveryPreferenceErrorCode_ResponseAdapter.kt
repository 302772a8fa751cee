/*
 * Converts SetDiscoveryPreferenceErrorCode between the enum and a JSON string: fromJson reads a
 * string and resolves it with safeValueOf, and toJson writes rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetDiscoveryPreferenceErrorCode

object SetDiscoveryPreferenceErrorCode_ResponseAdapter : Adapter<SetDiscoveryPreferenceErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetDiscoveryPreferenceErrorCode {
    // A null from nextString is stopped by the !! with a NullPointerException.
    val rawValue = reader.nextString()!!
    return SetDiscoveryPreferenceErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SetDiscoveryPreferenceErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
