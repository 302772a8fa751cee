/*
 * Serializes HypeTrainConductorType as a single JSON string and parses it back with safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainConductorType

object HypeTrainConductorType_ResponseAdapter : Adapter<HypeTrainConductorType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainConductorType {
    // Only non-null strings are accepted here, because the !! throws NullPointerException on null;
    // optional fields need the nullable() form of this adapter.
    val rawValue = reader.nextString()!!
    return HypeTrainConductorType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HypeTrainConductorType,
  ) {
    writer.value(value.rawValue)
  }
}
