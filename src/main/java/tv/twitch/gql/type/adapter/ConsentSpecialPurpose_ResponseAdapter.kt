/*
 * Encodes ConsentSpecialPurpose as a JSON string. rawValue is written on output, and safeValueOf
 * rebuilds the enum on input.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ConsentSpecialPurpose

object ConsentSpecialPurpose_ResponseAdapter : Adapter<ConsentSpecialPurpose> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConsentSpecialPurpose {
    // The !! throws a NullPointerException when nextString yields null instead of a string.
    val rawValue = reader.nextString()!!
    return ConsentSpecialPurpose.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConsentSpecialPurpose,
  ) {
    writer.value(value.rawValue)
  }
}
