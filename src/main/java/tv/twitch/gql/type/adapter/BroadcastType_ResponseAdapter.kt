/*
 * Maps BroadcastType between the enum and its JSON string. fromJson resolves the token through
 * safeValueOf, and toJson emits rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.BroadcastType

object BroadcastType_ResponseAdapter : Adapter<BroadcastType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BroadcastType {
    // A null token throws a NullPointerException at the !!.
    val rawValue = reader.nextString()!!
    return BroadcastType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BroadcastType,
  ) {
    writer.value(value.rawValue)
  }
}
