/*
 * Reads a ClipCreationState from a JSON string token and writes it back as the enum's rawValue
 * string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ClipCreationState

object ClipCreationState_ResponseAdapter : Adapter<ClipCreationState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipCreationState {
    // A null from nextString fails at the !!, and any non-null string goes to safeValueOf
    // unchanged.
    val rawValue = reader.nextString()!!
    return ClipCreationState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClipCreationState,
  ) {
    writer.value(value.rawValue)
  }
}
