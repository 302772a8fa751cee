/*
 * Serializes GiftType as a JSON string and parses it back with safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.GiftType

object GiftType_ResponseAdapter : Adapter<GiftType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GiftType {
    // nextString must return a non-null value, because the !! throws NullPointerException
    // otherwise; optional GiftType fields therefore need a nullable() wrapper.
    val rawValue = reader.nextString()!!
    return GiftType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GiftType,
  ) {
    writer.value(value.rawValue)
  }
}
