/*
 * Converts HypeTrainEndReason between enum constants and JSON strings, using rawValue for output
 * and safeValueOf for input.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainEndReason

object HypeTrainEndReason_ResponseAdapter : Adapter<HypeTrainEndReason> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainEndReason {
    // Expects the reader to be positioned on a non-null string; the !! throws otherwise.
    val rawValue = reader.nextString()!!
    return HypeTrainEndReason.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HypeTrainEndReason,
  ) {
    writer.value(value.rawValue)
  }
}
