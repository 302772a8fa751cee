/*
 * Handles JSON conversion for HypeTrainAllTimeHighState, reading through safeValueOf and writing
 * the rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainAllTimeHighState

object HypeTrainAllTimeHighState_ResponseAdapter : Adapter<HypeTrainAllTimeHighState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainAllTimeHighState {
    // Both methods work on a bare string value, not an object, and the !! makes a null input throw
    // NullPointerException.
    val rawValue = reader.nextString()!!
    return HypeTrainAllTimeHighState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HypeTrainAllTimeHighState,
  ) {
    writer.value(value.rawValue)
  }
}
