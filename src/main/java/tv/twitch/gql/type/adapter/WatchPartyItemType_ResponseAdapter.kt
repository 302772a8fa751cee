/*
 * Encodes WatchPartyItemType as a single JSON string: incoming strings go through safeValueOf, and
 * outgoing values are written as their rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.WatchPartyItemType

object WatchPartyItemType_ResponseAdapter : Adapter<WatchPartyItemType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyItemType {
    // Because of !!, a null token throws a NullPointerException rather than reaching safeValueOf.
    val rawValue = reader.nextString()!!
    return WatchPartyItemType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WatchPartyItemType,
  ) {
    writer.value(value.rawValue)
  }
}
