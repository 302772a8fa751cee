/*
 * Reads WatchPartyState from a JSON string by way of safeValueOf and writes it back as its
 * rawValue string, with no state kept between calls.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.WatchPartyState

object WatchPartyState_ResponseAdapter : Adapter<WatchPartyState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyState {
    // The !! throws if the reader returns null.
    val rawValue = reader.nextString()!!
    return WatchPartyState.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyState) {
    writer.value(value.rawValue)
  }
}
