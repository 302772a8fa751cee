/*
 * Maps WatchPartyErrorCode to and from a JSON string, resolving incoming strings through
 * safeValueOf and emitting the rawValue of outgoing values.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.WatchPartyErrorCode

object WatchPartyErrorCode_ResponseAdapter : Adapter<WatchPartyErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchPartyErrorCode {
    // The !! rejects a null token with a NullPointerException before safeValueOf is called.
    val rawValue = reader.nextString()!!
    return WatchPartyErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WatchPartyErrorCode) {
    writer.value(value.rawValue)
  }
}
