/*
 * Reads a GuestStarSessionSelfState from a JSON string via safeValueOf and writes it back as its
 * rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.GuestStarSessionSelfState

object GuestStarSessionSelfState_ResponseAdapter : Adapter<GuestStarSessionSelfState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionSelfState {
    // The non-null assertion means a JSON null here throws NullPointerException instead of
    // producing a value; wrap this adapter with nullable() where the field may be null.
    val rawValue = reader.nextString()!!
    return GuestStarSessionSelfState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GuestStarSessionSelfState,
  ) {
    writer.value(value.rawValue)
  }
}
