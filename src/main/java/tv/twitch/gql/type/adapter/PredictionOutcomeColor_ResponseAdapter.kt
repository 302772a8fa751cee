/*
 * Maps PredictionOutcomeColor to its raw JSON string for writing and back to a constant for
 * reading.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PredictionOutcomeColor

object PredictionOutcomeColor_ResponseAdapter : Adapter<PredictionOutcomeColor> {
  /**
   * The !! assertion means a JSON null throws NullPointerException instead of reaching
   * safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PredictionOutcomeColor {
    val rawValue = reader.nextString()!!
    return PredictionOutcomeColor.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PredictionOutcomeColor,
  ) {
    // value.rawValue is emitted as a single JSON string.
    writer.value(value.rawValue)
  }
}
