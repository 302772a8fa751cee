/*
 * Reads CreateScheduleError from a JSON string through safeValueOf and writes it back as its
 * rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateScheduleError

object CreateScheduleError_ResponseAdapter : Adapter<CreateScheduleError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleError {
    // A null in the JSON fails fast at !! with a NullPointerException, before safeValueOf runs.
    val rawValue = reader.nextString()!!
    return CreateScheduleError.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateScheduleError,
  ) {
    writer.value(value.rawValue)
  }
}
