/*
 * Reads and writes RemoveViewerFromRTJQueueErrorCode as a JSON string, using safeValueOf for
 * parsing and rawValue for output.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RemoveViewerFromRTJQueueErrorCode

object RemoveViewerFromRTJQueueErrorCode_ResponseAdapter : Adapter<RemoveViewerFromRTJQueueErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveViewerFromRTJQueueErrorCode {
    // A null token fails at the !! with NullPointerException.
    val rawValue = reader.nextString()!!
    return RemoveViewerFromRTJQueueErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveViewerFromRTJQueueErrorCode) {
    // Emits only the value; the enclosing field name is the caller's responsibility.
    writer.value(value.rawValue)
  }
}
