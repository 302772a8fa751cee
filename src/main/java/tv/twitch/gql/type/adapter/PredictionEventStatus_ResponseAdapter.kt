/*
 * Reads and writes PredictionEventStatus as the raw enum string carried in GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PredictionEventStatus

object PredictionEventStatus_ResponseAdapter : Adapter<PredictionEventStatus> {
  /**
   * Requires a non-null string token; null throws NullPointerException at !!, and a string goes to
   * safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PredictionEventStatus {
    val rawValue = reader.nextString()!!
    return PredictionEventStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PredictionEventStatus,
  ) {
    // Writes rawValue only; the field name is written by the caller.
    writer.value(value.rawValue)
  }
}
