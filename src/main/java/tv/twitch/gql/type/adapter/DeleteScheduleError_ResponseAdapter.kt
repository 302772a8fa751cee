/*
 * Converts the DeleteScheduleError enum to and from its JSON string form. Reading passes the
 * string to safeValueOf, and writing emits rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DeleteScheduleError

object DeleteScheduleError_ResponseAdapter : Adapter<DeleteScheduleError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteScheduleError {
    // With !!, a null from the reader raises NullPointerException before safeValueOf is reached.
    val rawValue = reader.nextString()!!
    return DeleteScheduleError.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteScheduleError,
  ) {
    // Writes a bare value with no key, so the writer must already be at a value position.
    writer.value(value.rawValue)
  }
}
